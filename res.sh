#!/bin/sh
# Run by Maven before compiling (pom.xml): unpacks the AARs copied to target/aar, puts their classes
# in target/classes and links src/main/res with their res/ through Debian's aapt, which writes the R
# classes (target/r) and the resource package that Robolectric loads (target/resources.ap_).
set -e
cd target
mkdir -p classes r
res="" packages=""
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d classes; fi
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" -J r -F resources.ap_
