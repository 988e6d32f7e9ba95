#!/bin/bash
set -e
npm ci
mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp
cap=node_modules/@capacitor/android/capacitor/src/main
pk=com.getcapacitor.android
mkdir -p target/gen
cp -r src/main/assets $cap/assets target
for a in $(tr : '\n' <target/cp | grep aar$); do
  d=target/$(basename $a .aar)
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d target/classes
  pk=$pk:$(grep -Po 'package="\K[^"]*' $d/AndroidManifest.xml)
done
sed -i 's/<id name=/<item type="id" name=/g' target/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res -S $cap/res $(printf " -S %s" target/*/res) \
  -A target/assets -J target/gen -F target/app.ap_ --extra-packages $pk
rm target/gen/com/jalvato/app/R.java
javac -d target/classes -cp target/classes:$(cat target/cp) $(find $cap/java target/gen -name '*.java')
mvn -B test
