#!/bin/bash
# Unpacks the AARs into target/, then aapt builds R and target/resources.ap_.
set -e
mkdir -p target/aar target/classes target/generated-sources/r
res=() pkgs=()
for aar in $(tr : "\n" < target/classpath.txt | grep "\.aar$"); do
	dir=target/aar/$(basename "$aar" .aar)
	[ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
	[ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
	if [ -d "$dir/res" ]; then
		find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
		res+=(-S "$dir/res")
	fi
	pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	-F target/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
