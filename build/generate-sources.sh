#!/usr/bin/env bash
# Makes R for com.dordator.developer.xhkh with Debian's aapt, and tells Robolectric where the
# app's manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$base/target/resources.ap_
android_custom_package=com.dordator.developer.xhkh
PROPS
if [ -f target/aar/monitor.aar ] && [ ! -f target/aar/monitor-classes.jar ]; then
  (cd target/aar && unzip -o -q monitor.aar classes.jar && mv classes.jar monitor-classes.jar)
fi
