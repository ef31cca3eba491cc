#!/usr/bin/env bash
# Run by the pom before compiling: copies the AARs and jars of aars.txt and unpacks their classes
# into target/classes (the test ones into target/test-classes), packages the resources with aapt
# into target/resources.ap_ and compiles the libraries' R classes.
set -euo pipefail
cd "$(dirname "$0")"
t=target/aar
mkdir -p $t/x target/classes target/test-classes target/generated-sources/r
{
  echo '<project><modelVersion>4.0.0</modelVersion><groupId>aar</groupId><artifactId>aar</artifactId><version>1</version><dependencies>'
  while read -r coords scope; do
    IFS=: read -r g a v type <<< "$coords"
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>${type:-aar}</type><scope>${scope:-runtime}</scope><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
  done < aars.txt
  echo '</dependencies></project>'
} > $t/pom.xml
mvn -q -B -f $t/pom.xml dependency:copy-dependencies -DincludeTypes=aar,jar -DincludeScope=runtime -DoutputDirectory=main
mvn -q -B -f $t/pom.xml dependency:copy-dependencies -DincludeTypes=aar,jar -DexcludeScope=runtime -DoutputDirectory=test
res=() packages=()
for scope in main test; do
  out=target/classes; [ $scope = test ] && out=target/test-classes
  for f in $t/$scope/*.jar; do unzip -qo "$f" -d $out -x META-INF/MANIFEST.MF; done
  for f in $t/$scope/*.aar; do
    d=$t/x/$(basename "$f" .aar)
    rm -rf "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/MANIFEST.MF'; done
    [ $scope = test ] && continue
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d' {} +
      res+=(-S "$d/res")
    fi
  done
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ \
  -J target/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm target/generated-sources/r/com/braribex/learnchemistry/R.java
find target/generated-sources/r -name R.java | xargs javac -nowarn -d target/classes
