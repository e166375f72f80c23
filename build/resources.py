#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class path,
links the app's and the AARs' resources with Debian's aapt into R classes and a resource apk,
and writes the config that tells Robolectric where they are.
Usage: resources.py <project dir> <framework-res.apk>"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, framework = sys.argv[1], sys.argv[2]
target = os.path.join(base, 'target')
app_pkg = 'com.brabelio.advertisementposter.flyers'
gen = os.path.join(target, 'generated-sources', 'r')
work = os.path.join(target, 'aar-res')


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                with zipfile.ZipFile(z.open(name)) as jar:
                    for entry in jar.namelist():
                        if entry.endswith('.class'):
                            jar.extract(entry, dest)


def rewrite_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    return re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)


shutil.rmtree(work, ignore_errors=True)
os.makedirs(work)
res_dirs, packages, ids = [], [], set()
main_aars = set(os.listdir(os.path.join(target, 'aar', 'main')))
for aar in sorted(glob.glob(os.path.join(target, 'aar', 'test', '*.aar'))):
    if os.path.basename(aar) not in main_aars:
        unpack_classes(aar, os.path.join(target, 'test-classes'))
for aar in sorted(glob.glob(os.path.join(target, 'aar', 'main', '*.aar'))):
    unpack_classes(aar, os.path.join(target, 'classes'))
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        rtxt = z.read('R.txt').decode() if 'R.txt' in z.namelist() else ''
        if not rtxt.strip():
            continue
        manifest = z.read('AndroidManifest.xml').decode()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        ids.update(re.findall(r'^int id (\S+)', rtxt, re.M))
        out = os.path.join(work, name)
        for entry in z.namelist():
            if entry.startswith('res/') and not entry.endswith('/'):
                path = os.path.join(out, entry[4:])
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = z.read(entry)
                if '/values' in entry and entry.endswith('.xml'):
                    data = rewrite_values(data.decode()).encode()
                with open(path, 'wb') as f:
                    f.write(data)
        if os.path.isdir(out):
            res_dirs.append(out)
ids_dir = os.path.join(work, '_ids', 'values')
os.makedirs(ids_dir)
with open(os.path.join(ids_dir, 'ids.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')

shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
manifest = os.path.join(base, 'src', 'main', 'AndroidManifest.xml')
apk = os.path.join(target, 'resources.ap_')
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest,
       '-S', os.path.join(base, 'src', 'main', 'res')]
for d in res_dirs + [os.path.dirname(ids_dir)]:
    cmd += ['-S', d]
assets = os.path.join(base, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', framework, '-J', gen, '-F', apk, '--extra-packages', ':'.join(packages)]
subprocess.run(cmd, check=True)

# Each library R becomes a thin subclass of the app's R: library bytecode finds its fields there.
app_r = os.path.join(gen, *app_pkg.split('.'), 'R.java')
with open(app_r) as f:
    text = f.read()
with open(app_r, 'w') as f:
    f.write(text.replace('public static final class', 'public static class'))
kinds = re.findall(r'public static final class (\w+)', text)
for pkg in packages:
    body = ''.join('    public static final class %s extends %s.R.%s {}\n' % (k, app_pkg, k) for k in kinds)
    with open(os.path.join(gen, *pkg.split('.'), 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n%s}\n' % (pkg, body))

config = os.path.join(target, 'test-classes', 'com', 'android', 'tools')
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, 'test_config.properties'), 'w') as f:
    f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (manifest, apk, app_pkg))
