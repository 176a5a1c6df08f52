#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, then runs Debian's aapt over the app's
# resources and the AARs' resources: the app's R (also under com.zalrotia.adcommon), one R per
# library package, and target/resources.ap_ for Robolectric.
set -euo pipefail
FRAMEWORK_RES="$1"
T=target
AARS=$T/aars
GEN=$T/generated-sources/r
mkdir -p "$T/classes" "$T/test-classes" "$GEN" "$AARS/x"
rm -rf "$GEN"/*

unpack() { # aar, where its classes go
    local dir="$AARS/x/$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir" || [ $? -eq 11 ]
    fi
    [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$2" || [ $? -eq 11 ]; }
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && { unzip -q -o "$jar" -d "$2" || [ $? -eq 11 ]; }
    done
    return 0
}

RES_ARGS=()
for aar in "$AARS"/main/*.aar; do
    unpack "$aar" "$T/classes"
    dir="$AARS/x/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && RES_ARGS+=(-S "$dir/res")
done
for aar in "$AARS"/all/*.aar; do
    [ -f "$AARS/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    -I "$FRAMEWORK_RES" -J "$GEN" --extra-packages com.zalrotia.adcommon \
    --output-text-symbols "$T" -F "$T/resources.ap_"

# Each library reads its own R: its symbols from its R.txt, with the ids of the app's R.txt.
for aar in "$AARS"/main/*.aar; do
    dir="$AARS/x/$(basename "$aar" .aar)"
    [ -s "$dir/R.txt" ] || continue
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    out="$GEN/${pkg//.//}/R.java"
    [ -f "$out" ] && continue
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
        FNR == NR { key = $2 " " $3; line[key] = $0; next }
        { key = $2 " " $3; if (key in line && !(key in seen)) { seen[key] = 1; body[$2] = body[$2] decl(line[key]) } }
        function decl(l,   f, v) {
            split(l, f, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
            return "        public static " f[1] " " f[3] " = " v ";\n"
        }
        END {
            print "package " pkg ";\npublic final class R {"
            for (t in body) print "    public static final class " t " {\n" body[t] "    }"
            print "}"
        }' "$T/R.txt" "$dir/R.txt" > "$out"
done
