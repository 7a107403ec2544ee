// Android build steps that Maven lacks. Run by gmavenplus in the initialize phase
// (gmavenplus binds `project` and `log`).
// 1. For each AAR dependency: unpack classes.jar (merged with any libs/*.jar) to target/aar/,
//    point the artifact at that jar and mark it as a class path entry, so that
//    kotlin-maven-plugin (kapt, compile), maven-compiler-plugin and surefire all put it on their class paths.
// 2. Unpack each AAR's res/, R.txt and manifest; run Debian's aapt over them and
//    src/main/AndroidManifest.xml: target/resources.apk (binary manifest + resources.arsc, read by
//    Robolectric through test_config.properties) and R.java for the app and for every library package
//    that has an R.txt (generated into target/generated-sources/r, added as a compile source root).
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def out = new File(target, 'aar')
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def base = "${a.groupId}_${a.artifactId}-${a.version}"
    def jar = new File(out, base + '.jar')
    def dir = new File(out, base)
    if (!dir.exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { z ->
            def jars = z.entries().findAll { it.name == 'classes.jar' || it.name ==~ /libs\/[^\/]+\.jar/ }
            if (jars.size() == 1) jar.withOutputStream { it << z.getInputStream(jars[0]) }
            else if (jars) new ZipOutputStream(jar.newOutputStream()).withCloseable { zos ->
                def seen = [] as Set
                jars.each { j ->
                    def zis = new ZipInputStream(z.getInputStream(j))
                    for (def e = zis.nextEntry; e != null; e = zis.nextEntry)
                        if (!e.directory && seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); zos << zis; zos.closeEntry() }
                }
            }
            z.entries().findAll { !it.directory && (it.name.startsWith('res/') || it.name in ['R.txt', 'AndroidManifest.xml']) }.each { e ->
                def f = new File(dir, e.name)
                f.parentFile.mkdirs()
                if (e.name.endsWith('.xml'))   // what Debian's aapt (v1, API 29 framework) rejects:
                    f.text = z.getInputStream(e).getText('UTF-8')
                        .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item name="$1" type="id"/>')   // aapt2-only tag
                        .replaceAll(/<attr name="android:lStar"\s*\/>|android:lStar="[^"]*"/, '')  // API 31 attribute
                else f.withOutputStream { it << z.getInputStream(e) }
            }
        }
    }
    if (jar.exists()) { a.file = jar; a.artifactHandler = handler }
    if (new File(dir, 'res').isDirectory()) resDirs << new File(dir, 'res')
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.length() > 0) packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
}

def framework = new File('/usr/share/android-framework-res/framework-res.apk')
if (!framework.exists())
    throw new IllegalStateException('missing ' + framework + ': apt-get install -y --no-install-recommends aapt android-framework-res')
def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', framework.path,
           '-J', rDir.path, '-F', new File(target, 'resources.apk').path,
           '--extra-packages', packages.join(':')]
def appRes = new File(project.basedir, 'src/main/res')
(appRes.isDirectory() ? [appRes] + resDirs : resDirs).each { cmd += ['-S', it.path] }
def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def text = p.inputStream.text
if (p.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + text)
project.addCompileSourceRoot(rDir.path)
log.info("aar: ${project.artifacts.count { it.type == 'aar' }} AARs on the class path; aapt: ${resDirs.size()} res dirs, R for ${packages.size()} library packages")
