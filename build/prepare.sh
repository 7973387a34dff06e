#!/bin/bash
# Android steps that Maven has no plugin for: unpacks the library AARs that maven-dependency-plugin
# copied into target/aar (classes onto the classpath, resources into aapt), runs Debian's aapt to
# make R and the resource apk that Robolectric loads, builds the native stand-in (stubs/jni) and
# makes the server stand-in's key and self-signed certificate (stubs/server).
# Usage: build/prepare.sh <basedir> <target dir> <framework-res.apk> <keystore> <store password>
set -euo pipefail
base=$1; target=$2; framework=$3; keystore=$4; storepass=$5

unpack() { # <aar dir> <classes dir>: unzips each aar, puts its jars' classes into <classes dir>
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        dir=${aar%.aar}
        rm -rf "$dir"; mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
}
unpack "$target/aar" "$target/classes"
unpack "$target/aar-test" "$target/test-classes"

res=(); packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$base/src/main/assets" -I "$framework" --custom-package com.sydelia.wifix.swift \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

mkdir -p "$target/native"
gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
    -o "$target/native/libwifi.so" "$base/stubs/jni/wifi.c"

rm -f "$keystore"
"$JAVA_HOME/bin/keytool" -genkeypair -keystore "$keystore" -storetype PKCS12 -storepass "$storepass" \
    -alias wifix-server -keyalg EC -groupname secp256r1 -validity 36500 -dname CN=wifi-server.example \
    -ext san=dns:wifi-server.example,dns:api.example
