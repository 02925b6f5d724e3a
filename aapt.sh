# Run in target/ with the AARs, which Maven leaves off the class path.
set -e
mkdir -p aar gen
for file in "$@"; do
    aar=aar/$(basename $file .aar)
    unzip -qo $file -d $aar
    unzip -qo $aar/classes.jar -d classes
    if [ -d $aar/res ]; then res="$res -S $aar/res"; fi
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $res --auto-add-overlay \
    --extra-packages androidx.core:androidx.recyclerview:androidx.viewpager2 -I /usr/share/android-framework-res/framework-res.apk -F resources.ap_
javac -d classes $(find gen -name '*.java')
