package com.sydelia.wifix.update;

/**
 * Holds the result code and message plus download details. The details are filled only when the
 * code is 100 and stay null otherwise.
 */
public class UpdateResult {

	private int code;
	private String msg;
	/**
	 * The md5 value is taken as the server sent it in "upgradeInfo" and is only stored here.
	 */
	private String md5;
	private String type;
	private String url;
	private String version;
	/**
	 * The head and content strings are stored exactly as the server sent them in "upgradeInfo".
	 */
	private String head;
	private String content;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
