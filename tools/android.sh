#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes R.java and the resource package with aapt,
# and builds the host library libNativeImageProcessor.so. Run by pom.xml; $1 is java.home.
set -e
T=target
rm -rf $T/aar && mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt $T/aapt $T/native
res=() pk=()
for a in $T/deps-main/*.aar $T/deps-test/*.aar; do
  d=$T/aar/$(basename "$a" .aar) out=$T/classes
  [[ $a == *deps-test* ]] && out=$T/test-classes
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  rm -f $out/META-INF/MANIFEST.MF
  [ $out = $T/classes ] || continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pk+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# Forms that aapt v1 rejects, rewritten in the unpacked copies only
find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find $T/aar \( -path '*/res/layout*' -o -path '*/res/xml*' \) -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J $T/generated-sources/aapt --extra-packages "$(IFS=:; echo "${pk[*]}")" -F $T/aapt/resources.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" stubs/native/NativeImageProcessor.c -o $T/native/libNativeImageProcessor.so
