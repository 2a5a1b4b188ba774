#!/bin/bash
# Run by pom.xml before compiling: unpacks each AAR and puts its classes on the class path, makes R
# with aapt from the app's and the AARs' resources, and tells Robolectric where those resources are.
set -e
t=$PWD/target
mkdir -p $t/classes $t/r $t/test-classes/com/android/tools
res= pkgs=
for f in $t/aar/*.aar; do
  a=${f%.aar}
  mkdir -p $a && (cd $a && jar xf $f)
  [ -f $a/classes.jar ] && (cd $t/classes && jar xf $a/classes.jar)
  [ -d $a/res ] && res="$res -S $a/res"
  [ -s $a/R.txt ] && pkgs="$pkgs:$(grep -o 'package="[^"]*"' $a/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/res.apk
javac -d $t/classes $(find $t/r -name R.java)
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$t/assets
android_resource_apk=$t/res.apk
android_custom_package=com.velrevan.bmtcbusroutes
END
