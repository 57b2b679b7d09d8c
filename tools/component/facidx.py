import re,os,json,glob
pass
idx=json.load(open('target/component/index.json'))
def imps(text):
    d={}
    for l in re.findall(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?',text,re.M):
        d[l[1] or l[0].split('.')[-1]]=l[0]
    return d
out=[]
for root in ('src/main/java','src/pending/java'):
  for f in glob.glob(root+'/**/*.java',recursive=True):
    text=open(f).read()
    m=re.search(r'class\s+(\w+)[^{]*implements\s+([^{]*)\{',text)
    if not m: continue
    cls=m.group(1); im=imps(text)
    pkg=re.search(r'^package\s+([\w.]+)',text,re.M); pkg=pkg.group(1) if pkg else ''
    def res(t):
        t=t.strip()
        if '.' in t and t[0].islower(): return t
        if t in im: return im[t]
        if t in ('Object','String','int'): return t
        return pkg+'.'+t
    impl=m.group(2)
    if not re.search(r'\b(Factory|Provider)\b',impl): continue
    impl_t=[res(re.match(r'\s*([\w.]+)',x).group(1)) for x in impl.split(',') if re.match(r'\s*([\w.]+)',x)]
    if not any(t in('javax.inject.Provider','dagger.internal.Factory') for t in impl_t): continue
    ctors=re.findall(r'public\s+'+cls+r'\s*\(([^)]*)\)\s*\{(.*?)\n\s*\}',text,re.S)
    if len(ctors)!=1: continue
    params,body=ctors[0]
    ps=[]
    for a in [x.strip() for x in re.split(r',(?![^<]*>)',params) if x.strip()]:
        a=re.sub(r'@\w+\s*','',a).replace('final ','')
        t,n=a.rsplit(None,1); ps.append([t,n])
    # fields
    fields={fn:ft for ft,fn in re.findall(r'(?:public|private|protected)?\s*final\s+([\w.<>?, ]+?)\s+(\w+)\s*;',text)}
    assign={}
    for fn,pn in re.findall(r'this\.(\w+)\s*=\s*(\w+)\s*;',body): assign[pn]=fn
    P=[]
    ok=True
    for t,n in ps:
        gm=re.match(r'([\w.]+)\s*(?:<\s*([\w.]+)\s*>)?$',t)
        if not gm: ok=False;break
        base=res(gm.group(1)); inner=gm.group(2)
        if not inner and n in assign:
            ft=fields.get(assign[n],'')
            fm=re.match(r'([\w.]+)\s*<\s*([\w.]+)\s*>',ft)
            if fm: inner=fm.group(2)
        P.append(dict(kind=base,inner=res(inner) if inner else None,name=n))
    g=re.search(r'get\(\)\s*\{(.*)',text,re.S)
    body=g.group(1) if g else ''
    news=[res(x) for x in re.findall(r'new\s+([\w.]+)\(',body)]
    sw='switch' in body
    out.append(dict(cls=pkg+'.'+cls,file=f,params=P,news=news,switch=sw,ok=ok,im=im,pkg=pkg,text=body[:3000]))
json.dump(out,open('target/component/facidx.json','w'))
print(len(out))
# single product candidates
prod={}
for o in out:
    if o['switch'] or not o['ok']: continue
    ns=[n for n in o['news'] if n in idx]
    if len(set(ns))==1:
        prod.setdefault(ns[0],[]).append(o['cls'])
json.dump(prod,open('target/component/prod.json','w'))
print(len(prod))
for k,v in sorted(prod.items()): print(k,v)
