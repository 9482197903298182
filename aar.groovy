// aar.groovy -- run by gmavenplus-plugin in the `initialize` phase (see pom.xml).
//
// 1. Resolves ALL dependencies itself (the <dependencies> of the pom plus the g:a:v lines of the
//    properties android.deps / android.test.deps), because Gradle-published AndroidX POMs list their
//    AAR dependencies without <type>aar</type>, which makes Maven look for a .jar that doesn't exist.
//    Versions: highest version of each groupId:artifactId wins (like Gradle); <dependencyManagement>
//    of the pom overrides. A dependency whose POM says <packaging>aar</packaging> is fetched as .aar.
// 2. Unpacks every AAR to target/aar/<g>-<a>-<v>/ and puts its classes.jar (+ libs/*.jar) on the
//    compile/test class path by replacing the project's artifact set (runtime scope -> compile).
// 3. Runs Debian's aapt over the AARs' res/ folders (+ src/main/res) -> R.java for the app package
//    and every library package (target/generated-sources/r, added as a source root), a resource
//    apk target/aapt/resources.ap_, and com/android/tools/test_config.properties for Robolectric.
// 4. Sets ${compose.plugin.jar} (path of the Compose compiler plugin) for kotlin-maven-plugin. NB: kotlin-maven-plugin 2.x
//    runs the unshaded org.jetbrains.kotlin:kotlin-compiler, so the plugin is kotlin-compose-compiler-plugin; the
//    -embeddable one fails with NoClassDefFoundError org/jetbrains/kotlin/com/intellij/util/keyFMap/KeyFMap.
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.graph.Dependency
import org.eclipse.aether.graph.Exclusion
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactDescriptorPolicy
import org.eclipse.aether.collection.DependencyCollectionException
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import java.util.zip.ZipFile

def P = project.properties
def say = { println "[aar] $it" }
def sys = session.container.lookup(RepositorySystem)
def jarHandler = session.container.lookup(ArtifactHandlerManager).getArtifactHandler('jar')
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def target = new File(project.build.directory)
def lines = { String s -> (s ?: '').readLines()*.trim().findAll { it && !it.startsWith('#') } }
def excl = lines(P['android.exclude']).collect { def p = it.split(':'); new Exclusion(p[0], p.size() > 1 ? p[1] : '*', '*', '*') }

// ---------- 0. sources: stubs/ beside src/main/java ----------
project.addCompileSourceRoot(new File(project.basedir, 'stubs').path)

// ---------- 1. resolve ----------
def roots = []
project.dependencies.each { d ->
  def cls = d.type == 'test-jar' ? 'tests' : (d.classifier ?: '')
  def ext = d.type in ['test-jar', 'jar'] ? 'jar' : d.type
  def ex = excl + d.exclusions.collect { new Exclusion(it.groupId, it.artifactId, '*', '*') }
  roots << new Dependency(new DefaultArtifact(d.groupId, d.artifactId, cls, ext, d.version), d.scope ?: 'compile', false, ex)
}
[compile: 'android.deps', test: 'android.test.deps'].each { scope, key ->
  lines(P[key]).each { c ->
    def p = c.split(':')
    roots << new Dependency(new DefaultArtifact(p[0], p[1], '', 'jar', p[2]), scope, false, excl)
  }
}
def userManaged = (project.dependencyManagement?.dependencies ?: []).findAll { it.scope != 'import' }.collectMany { d ->
  ['jar', 'aar'].collect { new Dependency(new DefaultArtifact(d.groupId, d.artifactId, d.classifier ?: '', it, d.version), null) }
}
// pass 1: dirty graph (no conflict resolution) -> highest version per groupId:artifactId
// (tolerant: Maven Central's androidx mirror is partial, so some old versions/ranges don't resolve)
def s1 = new DefaultRepositorySystemSession(rs)
s1.setDependencyGraphTransformer(null)
s1.setArtifactDescriptorPolicy({ x, y -> ArtifactDescriptorPolicy.IGNORE_ERRORS } as ArtifactDescriptorPolicy)
def g1
try { g1 = sys.collectDependencies(s1, new CollectRequest(roots, userManaged, repos)).root }
catch (DependencyCollectionException e) {
  g1 = e.result.root
  e.result.exceptions.each { say "pass 1 (ignored): ${it.message}" }
}
def maxV = [:]
def seen = new HashSet()
def walk
walk = { node ->
  def a = node.artifact
  if (a != null) {
    if (!seen.add("$a")) return
    def k = "${a.groupId}:${a.artifactId}"
    if (!maxV[k] || new ComparableVersion(a.version) > new ComparableVersion(maxV[k])) maxV[k] = a.version
  }
  node.children.each { walk(it) }
}
walk(g1)
// Gradle aligns library families through module-metadata constraints that Maven can't read: emulate it for the
// groups listed in android.align (every artifact of the group gets the group's highest version), and give each
// Kotlin-multiplatform root artifact (x) the version of its Android artifact (x-android).
def align = lines(P['android.align']) as Set
align.each { grp ->
  def top = maxV.findAll { k, v -> k.startsWith(grp + ':') }.values().max { new ComparableVersion(it) }
  if (top) maxV.keySet().findAll { it.startsWith(grp + ':') }.each { maxV[it] = top }
}
maxV.keySet().findAll { it.endsWith('-android') }.each { ka ->
  def root = ka - ~/-android$/
  if (maxV[root] && new ComparableVersion(maxV[ka]) > new ComparableVersion(maxV[root])) maxV[root] = maxV[ka]
}
// pass 2: normal (nearest-wins) collection with every groupId:artifactId pinned to its highest version
def managed = userManaged + maxV.collectMany { k, v ->
  def (g, a) = k.split(':'); ['jar', 'aar'].collect { new Dependency(new DefaultArtifact(g, a, '', it, v), null) }
}
def g2 = sys.collectDependencies(rs, new CollectRequest(roots, managed, repos)).root
def rank = [compile: 0, runtime: 0, system: 1, provided: 2, test: 3]
def picked = [:]   // g:a:classifier -> [artifact, scope]
seen.clear()
def walk2
walk2 = { node ->
  def a = node.artifact
  if (a != null) {
    def sc = node.dependency.scope ?: 'compile'
    if (sc == 'runtime') sc = 'compile'
    def k = "${a.groupId}:${a.artifactId}:${a.classifier}"
    def old = picked[k]
    if (old == null || rank[sc] < rank[old[1]]) picked[k] = [a, sc]
    if (!seen.add("$a|$sc")) return
  }
  node.children.each { walk2(it) }
}
walk2(g2)
picked = picked.findAll { k, v -> v[0].extension in ['jar', 'aar'] }
// Which are AARs? Look at <packaging> of each POM (already local after collection).
def pomReqs = picked.values().collect { new ArtifactRequest(new DefaultArtifact(it[0].groupId, it[0].artifactId, '', 'pom', it[0].version), repos, null) }
def isAar = [:]
sys.resolveArtifacts(rs, pomReqs).each { r ->
  isAar["${r.artifact.groupId}:${r.artifact.artifactId}"] = (r.artifact.file.text =~ /<packaging>\s*aar\s*<\/packaging>/).find()
}
def reqs = picked.values().collect { v ->
  def a = v[0]
  def ext = (a.classifier == '' && isAar["${a.groupId}:${a.artifactId}"]) ? 'aar' : a.extension
  new ArtifactRequest(new DefaultArtifact(a.groupId, a.artifactId, a.classifier, ext, a.version), repos, null)
}
def resolved = sys.resolveArtifacts(rs, reqs)

// ---------- 2. unpack AARs, build the class path ----------
def aarDir = new File(target, 'aar')
def arts = []
def aars = []   // [dir, artifact]
def scopeOf = picked.collectEntries { k, v -> [(k): v[1]] }
resolved.each { r ->
  def a = r.artifact
  def sc = scopeOf["${a.groupId}:${a.artifactId}:${a.classifier}"]
  def mk = { File f, String cls ->
    def ma = new org.apache.maven.artifact.DefaultArtifact(a.groupId, a.artifactId, a.version, sc, 'jar', cls ?: null, jarHandler)
    ma.file = f
    arts << ma
  }
  if (a.extension == 'aar') {
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.unpacked')
    if (!stamp.exists()) {
      new ZipFile(a.file).withCloseable { z ->
        z.entries().findAll { !it.directory && !it.name.startsWith('jni/') }.each { e ->
          def f = new File(dir, e.name); f.parentFile.mkdirs()
          z.getInputStream(e).withCloseable { i -> f.withOutputStream { o -> o << i } }
        }
      }
      stamp.text = ''
    }
    def cj = new File(dir, 'classes.jar')
    if (cj.exists()) mk(cj, a.classifier)
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { mk(it, "libs-${it.name - '.jar'}") }
    aars << [dir, a, sc]
  } else mk(a.file, a.classifier)
}
project.setResolvedArtifacts(new LinkedHashSet(arts))  // (setArtifacts would be undone by the next mojo's artifact filter)
def cpMain = arts.findAll { it.scope != 'test' }*.file*.path
def cpTest = arts*.file*.path
target.mkdirs()
new File(target, 'classpath-compile.txt').text = cpMain.join(File.pathSeparator)
new File(target, 'classpath-test.txt').text = cpTest.join(File.pathSeparator)
new File(target, 'dependencies.txt').text = resolved.collect { r -> "${r.artifact} (${scopeOf["${r.artifact.groupId}:${r.artifact.artifactId}:${r.artifact.classifier}"]})" }.sort().join('\n') + '\n'
say "${resolved.size()} artifacts (${aars.size()} AARs) -> target/dependencies.txt"

// ---------- 4. Compose compiler plugin ----------
def kv = P['kotlin.version']
def cp = sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact('org.jetbrains.kotlin', 'kotlin-compose-compiler-plugin', '', 'jar', kv), repos, null))
P['compose.plugin.jar'] = cp.artifact.file.path

// ---------- 3. resources: aapt -> R.java + resource apk + test_config.properties ----------
if (P['android.aapt.skip'] == 'true') return
def aaptOut = new File(target, 'aapt'); aaptOut.mkdirs()
def gen = new File(target, 'generated-sources/r')
project.addCompileSourceRoot(gen.path)
def appPkg = P['android.package']
def manifest = new File(project.basedir, 'src/main/AndroidManifest.xml')
if (!manifest.exists()) {
  manifest = new File(aaptOut, 'AndroidManifest.xml')
  manifest.text = """<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$appPkg">
  <application/>
</manifest>
"""
}
// Library res folders (compile scope only), with attributes newer than aapt 10's framework-res removed.
def strip = lines(P['aapt.strip.attrs'] ?: 'lStar')
def resDirs = []
def pkgs = new LinkedHashSet()
aars.findAll { it[2] != 'test' || P['android.test.resources'] == 'true' }.each { dir, a, sc ->
  def mf = new File(dir, 'AndroidManifest.xml')
  def pkg = mf.exists() ? (mf.text =~ /package\s*=\s*"([^"]+)"/).with { it.find() ? it.group(1) : null } : null
  def rtxt = new File(dir, 'R.txt')
  if (pkg && pkg != appPkg && rtxt.exists() && rtxt.length() > 0) pkgs << pkg
  def res = new File(dir, 'res')
  if (!res.directory) return
  def clean = new File(dir, 'res.clean')
  if (!new File(dir, '.res.clean').exists()) {
    clean.deleteDir()
    res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
      def t = new File(clean, f.path.substring(res.path.length()))
      t.parentFile.mkdirs()
      if (f.name.endsWith('.xml')) {
        def s = f.getText('UTF-8')
        // aapt2-only shorthand <id name="x"/> -> aapt1 form
        s = s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
             .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
        strip.each { at ->
          s = s.replaceAll(/<attr\s+name="android:${at}"\s*\/>/, '')
               .replaceAll(/(?s)<item\s+name="android:${at}"\s*>.*?<\/item>/, '')
               .replaceAll(/\s+android:${at}="[^"]*"/, '')
        }
        t.setText(s, 'UTF-8')
      } else t.bytes = f.bytes
    }
    new File(dir, '.res.clean').text = ''
  }
  resDirs << clean
}
def appRes = new File(project.basedir, 'src/main/res')
def assets = new File(project.basedir, 'src/main/assets')
def cmd = [P['aapt.exe'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', P['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk',
           '-J', gen.path, '-F', new File(aaptOut, 'resources.ap_').path, '--output-text-symbols', aaptOut.path,
           '--min-sdk-version', P['android.minSdk'] ?: '21', '--target-sdk-version', P['android.targetSdk'] ?: '35']
if (appRes.directory) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (assets.directory) cmd += ['-A', assets.path]
if (pkgs) cmd += ['--extra-packages', pkgs.join(':')]
def key = cmd.join(' ') + [manifest, appRes].collect { it.exists() ? it.lastModified() : 0 } +
          (appRes.directory ? appRes.listFiles().collect { it.lastModified() } : [])
def keyFile = new File(aaptOut, 'inputs.key')
if (!(keyFile.exists() && keyFile.text == key && gen.exists())) {
  gen.deleteDir(); gen.mkdirs()
  new File(aaptOut, 'aapt-command.txt').text = cmd.join('\n') + '\n'
  def proc = cmd.execute()
  def err = new StringBuffer(); proc.consumeProcessOutput(err, err)
  def rc = proc.waitFor()
  new File(aaptOut, 'aapt.log').text = err.toString()
  if (rc != 0) throw new RuntimeException("aapt failed (rc=$rc), see target/aapt/aapt.log:\n" + err.toString().readLines().take(30).join('\n'))
  keyFile.text = key
  say "aapt: ${resDirs.size()} res folders, R for $appPkg + ${pkgs.size()} library packages"
}
def props = new File(target, 'generated-test-resources/robolectric/com/android/tools/test_config.properties')
props.parentFile.mkdirs()
def emptyDir = new File(aaptOut, 'empty'); emptyDir.mkdirs()
props.text = [
  "android_merged_manifest=${manifest.path}",
  "android_merged_resources=${appRes.directory ? appRes.path : emptyDir.path}",
  "android_merged_assets=${assets.directory ? assets.path : emptyDir.path}",
  "android_resource_apk=${new File(aaptOut, 'resources.ap_').path}",
  "android_custom_package=$appPkg", ''].join('\n')
def r = new org.apache.maven.model.Resource(); r.directory = props.parentFile.parentFile.parentFile.parentFile.path
project.addTestResource(r)
