#!/bin/sh
# Run by Maven in generate-sources, from the project root. Unpacks the AARs that copy-dependencies
# put in target/aar (into target/classes) and target/aar-test (into target/test-classes), then links
# the app's resources and theirs with Debian's aapt: the R classes of the app and of each library,
# and the resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -e
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=""
packages=""
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d $T/classes; fi
    done
    if [ -d "$d/res" ]; then
        # aapt knows no <id name="x"/>, AAPT2's shorthand for <item type="id" name="x"/>.
        grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
        res="$res -S $d/res"
    fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
for aar in $T/aar-test/*.aar; do
    unzip -p "$aar" classes.jar > $T/aar-x/test.jar
    unzip -qo $T/aar-x/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    --extra-packages "${packages#:}" -J $T/generated-sources/r -F $T/resources.apk
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.bravatra.bengalifairytales
END
