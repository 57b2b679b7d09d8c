import glob
import re,os,glob,json,sys
pass
src=open(glob.glob('src/*/java/app/di2/AppComponent.kt')[0]).read()
imports={l.split('.')[-1]:l for l in re.findall(r'^import ([\w.]+)',src,re.M)}
def findfile(fqn):
    rel=fqn.replace('.','/')
    for root in ('src/main/java','src/pending/java'):
        for ext in ('.kt','.java'):
            p=f'{root}/{rel}{ext}'
            if os.path.exists(p): return p
    return None
targets=[]
for m in re.finditer(r'fun (\w+)\((\w+): ([\w.]+)\)',src):
    meth,pn,t=m.groups()
    fqn=imports.get(t,t)
    targets.append((meth,pn,fqn,findfile(fqn)))
def imps(text):
    d={}
    for l in re.findall(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?',text,re.M):
        d[l[1] or l[0].split('.')[-1]]=l[0]
    return d
out=[]
for meth,pn,fqn,f in targets:
    if not f: out.append(dict(meth=meth,fqn=fqn,file=None,fields=[])); continue
    text=open(f).read(); im=imps(text)
    pkg=re.search(r'^package\s+([\w.]+)',text,re.M)
    pkg=pkg.group(1) if pkg else ''
    fields=[]
    if f.endswith('.kt'):
        for m in re.finditer(r'@(?:field:)?Inject\s*\n?\s*((?:public|internal|protected|private)\s+)?lateinit\s+var\s+(\w+)\s*:\s*([\w.<>, ?*@]+)',text):
            vis,name,typ=m.groups()
            fields.append((vis or '',name,typ.strip()))
    else:
        for m in re.finditer(r'@Inject\s*\n?\s*((?:public|protected|private)\s+)?([\w.<>, ?]+?)\s+(\w+)\s*;',text):
            vis,typ,name=m.groups()
            fields.append((vis or '',name,typ.strip()))
    def res(t):
        base=re.match(r'[\w.]+',t).group(0)
        if '.' in base: return base
        if base in im: return im[base]
        # same package
        return pkg+'.'+base+'?'
    out.append(dict(meth=meth,fqn=fqn,file=f,fields=[(v,n,t,res(t)) for v,n,t in fields]))
json.dump(out,open('target/component/targets.json','w'),indent=1)
for o in out:
    print(o['meth'],o['fqn'],o['file'])
    for fl in o['fields']: print('   ',fl)
