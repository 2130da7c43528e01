cd target
for a in dependency/*.aar; do
  d=${a%.aar} j=$d/classes.jar
  unzip -qo $a -d $d
  [[ $a = *kernel* ]] && java -jar /usr/share/java/jarjar.jar process <(printf 'rule android.support.v4.view.ViewPager androidx.viewpager.widget.ViewPager
rule android.support.v4.** androidx.core.@1
rule android.support.v7.widget.** androidx.recyclerview.widget.@1') $j $d/k.jar && j=$d/k.jar
  unzip -qo $j -d classes
  p=$p:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -c10-)
done
aapt p -fm --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' dependency/*/res) -J . -F app.ap_ --extra-packages ${p:1}
javac -d classes $(find . -name R.java)
