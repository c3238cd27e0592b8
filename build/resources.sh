#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven leaves off the class path, then makes R.java and
# target/resources.ap_ with aapt from the manifest, res/ and assets/ (and the AARs' res/).
set -euo pipefail
framework=$1
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar/res
packages=()
resdirs=()
unpack() { # aar, classes folder, take its res (yes/no)
    local aar=$1 into=$2 res=$3 name
    name=$(basename "$aar" .aar)
    local dir=$t/aar/x/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        [ -f "$dir/classes.jar" ] && { unzip -qo "$dir/classes.jar" -d "$into" -x 'META-INF/*' || [ $? -eq 11 ]; }
    fi
    if [ "$res" = yes ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resdirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
}
for aar in $t/aar/main/*.aar; do [ -e "$aar" ] && unpack "$aar" $t/classes yes; done
for aar in $t/aar/test/*.aar; do [ -e "$aar" ] && unpack "$aar" $t/test-classes no; done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
    extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${resdirs[@]}" "${extra[@]}" -A src/main/assets -I "$framework" -F $t/resources.ap_
