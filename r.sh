cd target/dependency
for a in *.aar;do unzip -qo $a -d $a.d;unzip -qo $a.d/classes.jar -d ../classes;done
sed -i 's/<id /<item type="id" /;s/format="[^"]*" name="android/name="android/g' */*/values/*
aapt p -fm --auto-add-overlay -J . -F ../r.apk -M ../../src/main/AndroidManifest.xml -S ../../src/main/res $(printf ' -S %s' */res) -I /usr/share/*/framework-res.apk --extra-packages $(grep -Pho 'package="\K[^"]*' */A*|tr \\n :)
javac -d ../classes $(find -name R.java)
