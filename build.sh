#!/usr/bin/env bash
# Builds the app as Gradle would and runs its test in Robolectric.
set -eu
command -v aapt >/dev/null || { apt-get update && apt-get install -y aapt; }
npm install
B=build C=node_modules/@capacitor/android/capacitor/src/main
rm -rf $B && mkdir -p $B/gen $B/com/android/tools
mvn -q dependency:copy-dependencies -DoutputDirectory=$B/lib
S="-S src/main/res -S $C/res" P=com.getcapacitor.android
for a in $B/lib/*.aar; do
  d=${a%.aar} && unzip -q $a -d $d
  P=$P:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)
  [ ! -d $d/res ] || { S="$S -S $d/res" && grep -rl '<id name=' $d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'; }
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $B/lib/android-all-*.jar $S \
  -A src/main/assets -A $C/assets --extra-packages $P -J $B/gen -F $B/app.apk
rm $B/gen/com/talverex/attendance/R.java
CP=$(ls $B/lib/*.jar $B/lib/*/classes.jar | tr '\n' :)
javac -d $B -cp $CP $(find src/*/java $C/java $B/gen -name '*.java')
echo android_resource_apk=$PWD/$B/app.apk > $B/com/android/tools/test_config.properties
java -cp $B:$CP org.junit.runner.JUnitCore com.talverex.attendance.MainActivityTest
