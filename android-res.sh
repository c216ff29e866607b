#!/bin/bash
# Build step that pom.xml runs: unpacks the AARs that Maven copied to target/aar, puts their
# classes on the class path and compiles the resources with Debian's aapt into R.java and
# target/resources.ap_, the package that Robolectric loads.
set -euo pipefail
cd target
unpack() { # $1: folder of .aar files, $2: classes folder
    for aar in "$1"/*.aar; do
        dir=${aar%.aar}
        rm -rf "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; fi
        done
    done
}
unpack aar/main classes
unpack aar/test test-classes
# aapt 1 reads neither <id name=.../> nor a format on an <attr name="android:...">, both aapt2 forms.
sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g; s#(<attr name="android:[^"]*") format="[^"]*"#\1#g; s#<attr format="[^"]*" (name="android:)#<attr \1#g' aar/main/*/res/values*/*.xml
packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/main/*/AndroidManifest.xml | sort -u | paste -sd:)
res=()
for dir in aar/main/*/res; do res+=(-S "$dir"); done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M ../src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
    -J generated-sources/r -F resources.ap_
