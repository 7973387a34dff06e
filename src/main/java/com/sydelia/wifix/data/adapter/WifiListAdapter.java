/*
 * Shows a sticky-header list of Wi-Fi hotspots split into two groups: the hotspots that
 * WifiUtil.filterUsable returns, and all the rest. buildSections flattens both groups into one
 * list of HotspotSelection rows, each tagged with its group type and title. A group with no
 * hotspots gets one placeholder row that carries the group's empty tips instead of a hotspot.
 * getView draws hotspot rows or placeholders, while getHeaderId and getHeaderView use each row's
 * type so the list draws one header per group, with a count from countHotspots. updateHotspots
 * rebuilds the rows and counts, then notifies the list.
 */
package com.sydelia.wifix.data.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydelia.wifix.data.entity.HotspotLabel;
import com.sydelia.wifix.data.entity.HotspotSelection;
import com.sydelia.wifix.data.entity.WifiHotspots;
import com.sydelia.wifix.swift.R;
import com.sydelia.wifix.util.AppLogger;
import com.sydelia.wifix.util.WifiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class WifiListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Number of hotspot rows in each group, not counting placeholder rows; recomputed whenever
     * sections is rebuilt, so the header counts match the rows.
     */
    private int openCount = 0;
    private int secureCount = 0;
    private Context context;
    private LayoutInflater inflater;
    private Resources resources;
    /**
     * One entry per list row, open group first; never empty, since each group adds at least one
     * row.
     */
    private List<HotspotSelection> sections;
    /**
     * Index 0 is the open group's label and index 1 the closed group's; buildSections reads them
     * by position, so the order of the adds below matters.
     */
    private List<HotspotLabel> sectionHeaders;

    /**
     * @param context context used for inflating views and loading resources
     * @param hotspots hotspots to show
     */
    public WifiListAdapter(Context context, List<WifiHotspots> hotspots) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        resources = context.getResources();

        sectionHeaders = new ArrayList<HotspotLabel>();
        HotspotLabel h1 = new HotspotLabel();
        h1.title = resources.getString(R.string.text_open_free_wifi);
        h1.emptyTips = resources.getString(R.string.text_open_empty_tips);
        sectionHeaders.add(h1);
        HotspotLabel h2 = new HotspotLabel();
        h2.title = resources.getString(R.string.text_close_wifi);
        h2.emptyTips = resources.getString(R.string.text_close_empty_tips);
        sectionHeaders.add(h2);

        sections = buildSections(hotspots, sectionHeaders);
        AppLogger.debug("sections.size = " + sections.size());
        // 522: open free wifi group, 523: closed wifi group
        this.openCount = countHotspots(522, sections);
        this.secureCount = countHotspots(523, sections);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder mHolder;
        if (convertView == null) {
            mHolder = new HeaderHolder();
            convertView = inflater.inflate(R.layout.layout_wifix_wifi_group, null);
            mHolder.titleText = (TextView) convertView.findViewById(R.id.text_wifi_group);
            mHolder.countText = (TextView) convertView.findViewById(R.id.text_spots_count);
            convertView.setTag(mHolder);
        } else {
            mHolder = (HeaderHolder) convertView.getTag();
        }
        // The header position is a row position; because rows are grouped by getHeaderId, any row
        // of a group gives the same title and count.
        HotspotSelection mSection = sections.get(position);
        mHolder.titleText.setText(mSection.getTitle());
        // Example: two usable hotspots and an empty closed group show "2 hotspots" over the first
        // group and "0 hotspots" over the placeholder row of the second.
        int spotsCount = (522 == mSection.getType() ? this.openCount
                : this.secureCount);
        mHolder.countText.setText(spotsCount + " " + resources.getString(R.string.text_hotspots));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Returns the group type, so all rows of a group share one header id and only one header
        // is drawn per group.
        return sections.get(position).getType();
    }

    @Override
    public int getCount() {
        return sections.size();
    }

    @Override
    public Object getItem(int position) {
        // Null for a group's placeholder row.
        return sections.get(position).getHotspot();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListItemHolder mHolder;
        if (convertView == null) {
            mHolder = new ListItemHolder();
            convertView = inflater.inflate(R.layout.layout_wifix_wifi_list_item, null);
            mHolder.signalText = (TextView) convertView.findViewById(R.id.list_item_wifi_signal);
            mHolder.nameText = (TextView) convertView.findViewById(R.id.list_item_wifi_name);
            mHolder.indicator = (ImageView) convertView.findViewById(R.id.list_item_wifi_indicator);
            mHolder.emptyTips = (TextView) convertView.findViewById(R.id.list_item_empty_tips);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ListItemHolder) convertView.getTag();
        }

        HotspotSelection section = sections.get(position);
        // A placeholder row hides the hotspot views and shows the group's empty tips; both
        // branches set all four visibilities because recycled views may come from either kind of
        // row.
        if (section.getHotspot() == null) {
            mHolder.signalText.setVisibility(View.GONE);
            mHolder.nameText.setVisibility(View.GONE);
            mHolder.indicator.setVisibility(View.GONE);
            mHolder.emptyTips.setVisibility(View.VISIBLE);
            mHolder.emptyTips.setText(section.getEmptyTips());
        } else {
            mHolder.signalText.setVisibility(View.VISIBLE);
            mHolder.nameText.setVisibility(View.VISIBLE);
            mHolder.indicator.setVisibility(View.VISIBLE);
            mHolder.emptyTips.setVisibility(View.GONE);
            if (522 == section.getType()) {
                mHolder.indicator.setImageResource(R.drawable.ic_open_free);
            } else {
                mHolder.indicator.setImageResource(R.drawable.ic_need_password);
            }
            WifiHotspots hotspot = section.getHotspot();
            mHolder.nameText.setText(hotspot.getSsid());
            // The level is cut to an int and shown as a percent, and bands of 20 choose the icon;
            // for example, level 45 picks wifi_signal_60 and shows "45%".
            int level = (int) hotspot.getLevel();
            Resources mResource = context.getResources();
            Drawable temp = null;
            StringBuilder builder = new StringBuilder();
            if (level < 20) {
                temp = mResource.getDrawable(R.drawable.wifi_signal_20);
            } else if (20 <= level && level < 40) {
                temp = mResource.getDrawable(R.drawable.wifi_signal_40);
            } else if (40 <= level && level < 60) {
                temp = mResource.getDrawable(R.drawable.wifi_signal_60);
            } else if (60 <= level && level < 80) {
                temp = mResource.getDrawable(R.drawable.wifi_signal_80);
            } else if (80 <= level && level <= 100) {
                temp = mResource.getDrawable(R.drawable.wifi_signal_100);
            }
            mHolder.signalText.setText(builder.append(level + "%").toString());
            // Alpha 204 draws the icon partly transparent. setBounds is needed because
            // setCompoundDrawables uses the drawable's own bounds as set.
            temp.setAlpha(204);
            temp.setBounds(0, 0, temp.getIntrinsicWidth(), temp.getMinimumHeight());
            mHolder.signalText.setCompoundDrawables(null, temp, null, null);
        }
        return convertView;
    }

    /**
     * Returns 1 when the open group has no hotspot rows, otherwise 0.
     */
    public int getEmptyStateFlag() {
        return (openCount <= 0 ? 1 : 0);
    }

    public void updateHotspots(List<WifiHotspots> hotspots) {
        // Sorts the caller's list in place by the natural ordering of WifiHotspots before the rows
        // are rebuilt.
        Collections.sort(hotspots);
        sections = buildSections(hotspots, sectionHeaders);
        this.openCount = countHotspots(522, sections);
        this.secureCount = countHotspots(523, sections);
        // Counts are refreshed before notifying, so headers redrawn afterwards match the new rows.
        super.notifyDataSetChanged();
    }

    public static List<HotspotSelection> buildSections(List<WifiHotspots> hotspots, List<HotspotLabel> headers) {
        // Works on a copy so that removeAll below leaves the caller's list unchanged.
        List<WifiHotspots> mWifiHotspots = new ArrayList<WifiHotspots>();
        mWifiHotspots.addAll(hotspots);
        List<HotspotSelection> mSections = new ArrayList<HotspotSelection>();

        List<WifiHotspots> openFreeWifiGroup = WifiUtil.filterUsable(mWifiHotspots);
        // After this the copy holds only the hotspots not returned by filterUsable, in their
        // original order; these form the second group.
        mWifiHotspots.removeAll(openFreeWifiGroup);
        HotspotLabel label = headers.get(0);
        // Example: for hotspots A, B, C where filterUsable returns only B, the rows are [522 B,
        // 523 A, 523 C]. If nothing is usable, the first row is a 522 placeholder with no hotspot.
        if (openFreeWifiGroup.size() > 0) {
            for (int i = 0; i < openFreeWifiGroup.size(); i++) {
                HotspotSelection mSelection = new HotspotSelection();
                mSelection.setType(522);
                mSelection.setTitle(label.title);
                mSelection.setHotspot(openFreeWifiGroup.get(i));
                mSections.add(mSelection);
            }
        } else {
            HotspotSelection mSelection = new HotspotSelection();
            mSelection.setType(522);
            mSelection.setTitle(label.title);
            mSelection.setEmptyTips(label.emptyTips);
            mSections.add(mSelection);
        }

        HotspotLabel label2 = headers.get(1);
        if (mWifiHotspots.size() > 0) {
            for (int i = 0; i < mWifiHotspots.size(); i++) {
                HotspotSelection mSelection = new HotspotSelection();
                mSelection.setType(523);
                mSelection.setTitle(label2.title);
                mSelection.setHotspot(mWifiHotspots.get(i));
                mSections.add(mSelection);
            }
        } else {
            HotspotSelection mSelection = new HotspotSelection();
            mSelection.setType(523);
            mSelection.setTitle(label2.title);
            mSelection.setEmptyTips(label2.emptyTips);
            mSections.add(mSelection);
        }
        return mSections;
    }

    /**
     * Counts the sections of the given group type that hold a hotspot.
     * 
     * @param type the group type
     * @param sections all sections of the hotspot list
     * @return number of hotspots in the group
     */
    private int countHotspots(int type, List<HotspotSelection> sections) {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            HotspotSelection selection = sections.get(i);
            // Placeholder rows have a null hotspot and are skipped, so an empty group counts 0.
            if (type == selection.getType() && selection.getHotspot() != null) {
                count++;
            }
        }
        return count;
    }
}
