#!/usr/bin/env bash
# AAR + Android resource step for a plain Maven build; maven-antrun runs it in generate-sources as
#   android-res.sh ${project.build.directory} <android-all jar> <asm.jar:asm-commons.jar>
# In : target/aar-main.txt, target/aar-test.txt (dependency:list with absolute paths, AARs only),
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: AAR classes + R classes of every package in target/classes, test-only AAR classes in
#      target/test-classes, target/android/resources.ap_ and com/android/tools/test_config.properties
set -euo pipefail
T=$(realpath "$1"); ALL=$2; ASM=$3; B=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk   # Debian android-framework-res (API 29)
W=$T/android; MIN_SDK=${MIN_SDK:-24}; TARGET_SDK=${TARGET_SDK:-34}

if ! command -v aapt2 >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
  else echo "android-res: needs 'apt-get install aapt android-framework-res unzip'" >&2; exit 1; fi
fi

aars() { sed -n 's/^ *\([^: ]*\):\([^:]*\):aar:\([^:]*\):[a-z]*:\(\/[^ ]*\.aar\).*/\1.\2-\3 \4/p' "$1"; }
fp=$(sed -n '/:aar:/p' "$T/aar-main.txt" "$T/aar-test.txt" | sort | md5sum)
stamp=$W/.stamp
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$fp" ] && [ -d "$T/classes/androidx" ] && [ -z "$(find "$B/pom.xml" "$0" \
     "$B/src/main/AndroidManifest.xml" "$B/src/main/res" "$B/src/main/assets" "$B/tools/Jetify.java" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi
# R ids are compile-time constants inlined into app/test classes: start from empty class dirs and make
# maven-compiler-plugin recompile everything (it keys its incremental state off target/maven-status).
rm -rf "$W" "$T/classes" "$T/test-classes" "$T/maven-status"
mkdir -p "$W/x" "$W/flat" "$W/gen" "$W/fwext/res/values" "$T/classes" "$T/test-classes/com/android/tools"

# 1. Current AARs reference framework resources newer than API 29 (android:lStar, @android:color/system_*,
#    ...). Build a small extra package "android" (id 0x01) with every public API 30+ symbol at its real
#    id, read from android.R of the android-all jar Robolectric runs; link with -I framework-res -I it.
aapt2 dump resources "$FW" | awk '$1 == "resource" && $4 == "PUBLIC" {print $3}' > "$W/fw29.txt"
javap -constants -cp "$ALL" $(for t in anim animator array attr bool color dimen drawable fraction id integer \
  interpolator layout menu mipmap plurals raw string style transition xml; do printf 'android.R$%s ' $t; done) > "$W/r35.txt"
perl -e '
  open F, $ARGV[0] or die; my %old = map { chomp; ($_ => 1) } <F>; open R, $ARGV[1] or die;
  my %body = (attr => q{<attr name="%s"/>}, color => q{<color name="%s">#ff000000</color>},
    string => q{<string name="%s">x</string>}, id => q{<item type="id" name="%s"/>},
    bool => q{<bool name="%s">false</bool>}, dimen => q{<dimen name="%s">0dp</dimen>},
    integer => q{<integer name="%s">0</integer>}, array => q{<array name="%s"/>},
    drawable => q{<drawable name="%s">#00000000</drawable>}, style => q{<style name="%s" parent=""/>});
  print "<resources>\n"; my $t;
  while (<R>) {
    if (/class android\.R\$(\w+)/) { $t = $1; next }
    next unless /public static final int (\w+) = (\d+);/ && $body{$t};
    my ($n, $id) = ($1, $2); $n =~ tr/_/./ if $t eq "style";
    next if $old{"$t/$n"};
    printf qq{  <public type="%s" name="%s" id="0x%08x"/>\n  $body{$t}\n}, $t, $n, $id, $n;
  }
  print "</resources>\n";' "$W/fw29.txt" "$W/r35.txt" > "$W/fwext/res/values/public.xml"
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$W/fwext/AndroidManifest.xml"
aapt2 compile --dir "$W/fwext/res" -o "$W/fwext/res.flata"
aapt2 link --manifest "$W/fwext/AndroidManifest.xml" --no-auto-version -o "$W/fwext.apk" "$W/fwext/res.flata"

# 2. Unpack AARs: classes.jar + libs/*.jar into target/classes; compile res. Material >= 1.6 uses
#    <macro> (aapt2 7.x feature): expand @macro/x references in place and drop the definitions.
overlays=(); pkgs=()
while read -r n aar; do
  d=$W/x/$n
  unzip -q -o "$aar" -d "$d"
  case $n in com.yalantis.ucrop-*)   # pre-androidx AAR: do what AGP's Jetifier does, to classes and layouts
    unzip -q -o "$d/classes.jar" -d "$d/jc" && java -cp "$ASM" "$B/tools/Jetify.java" "$d/jc" && jar cf "$d/classes.jar" -C "$d/jc" .
    sed -i 's/android\.support\.v7\.widget\.Toolbar/androidx.appcompat.widget.Toolbar/g' $(grep -rl 'android\.support\.' "$d/res");; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi; done
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] || continue
  if grep -rq '<macro ' "$d/res"; then
    perl -0777 -i -pe '
      BEGIN { for my $f (glob(shift)) { open my $h, "<", $f or die; local $/; my $s = <$h>;
                $m{$1} = $2 while $s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g } }
      s/\@macro\/(\w+)/exists $m{$1} ? $m{$1} : die "unknown macro $1"/ge; s/[ \t]*<macro name=[^\n]*<\/macro>\n//g;' \
      "$d/res/values*/*.xml" $(grep -rl -e '@macro/' -e '<macro ' "$d/res")
  fi
  aapt2 compile --dir "$d/res" -o "$W/flat/$n.flata"
  overlays+=(-R "$W/flat/$n.flata")
done < <(aars "$T/aar-main.txt")
while read -r n aar; do   # androidx.test:monitor & co. (Robolectric's own AAR deps): classes only
  unzip -p "$aar" classes.jar > "$W/t.jar"; unzip -q -o "$W/t.jar" -d "$T/test-classes"
done < <(aars "$T/aar-test.txt")
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 3. Link libraries (overlays, later wins) + app; R.java for the app and every library package.
if [ -d "$B/src/main/res" ]; then aapt2 compile --dir "$B/src/main/res" -o "$W/flat/app.flata"; overlays+=(-R "$W/flat/app.flata"); fi
assets=(); if [ -d "$B/src/main/assets" ]; then assets=(-A "$B/src/main/assets"); fi
# --warn-manifest-validation: this aapt2 predates <queries> (API 30) and would reject the manifest.
aapt2 link -I "$FW" -I "$W/fwext.apk" --manifest "$B/src/main/AndroidManifest.xml" --warn-manifest-validation \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" --auto-add-overlay "${assets[@]}" "${overlays[@]}" \
  --java "$W/gen" --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" -o "$W/resources.ap_"
find "$W/gen" -name R.java > "$W/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 8 -d "$T/classes" @"$W/r-sources.txt"

# 4. Robolectric (4.18.1 DefaultManifestFactory) reads these keys, as written by AGP's includeAndroidResources.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$W/resources.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
EOF
echo "$fp" > "$stamp"
echo "android-res: ${#pkgs[@]} AARs, R for $(wc -l < "$W/r-sources.txt") packages, $(grep -c '<public' "$W/fwext/res/values/public.xml") API30+ framework symbols"
