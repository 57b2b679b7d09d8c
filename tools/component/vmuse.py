import re,os,json,glob,collections
pass
def findfile(fqn):
    rel=fqn.replace('.','/')
    for root in ('src/main/java','src/pending/java'):
        for ext in ('.kt','.java'):
            p=f'{root}/{rel}{ext}'
            if os.path.exists(p): return p
    return None
def imps(text):
    d={}
    for l in re.findall(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?',text,re.M):
        d[l[1] or l[0].split('.')[-1]]=l[0]
    return d
pat=re.compile(r"(?:viewModels|activityViewModels|navGraphViewModels)\s*<\s*([\w.]+)\s*>|ViewModelProvider\((?:[^()]|\([^()]*\))*\)\s*(?:\.get\(|\[)\s*([\w.]+)::class|(?:val|var) \w+\s*:\s*([\w.]+)\s+by\s+(?:activityViewModels|viewModels)|(?:val|var) \w+\s*:\s*Lazy<([\w.]+)>\s*=\s*(?:activityViewModels|viewModels)")
res=collections.defaultdict(set)
for root in ('src/main/java','src/pending/java'):
  for f in glob.glob(root+'/**/*.kt',recursive=True):
    text=open(f).read()
    if 'iewModel' not in text: continue
    im=None
    for m in pat.finditer(text):
        n=m.group(1) or m.group(2) or m.group(3) or m.group(4)
        if im is None:
            im=imps(text); pkg=re.search(r'^package\s+([\w.]+)',text,re.M); pkg=pkg.group(1) if pkg else ''
        if '.' in n and n[0].islower(): fq=n
        elif n.split('.')[0] in im: fq=im[n.split('.')[0]]+(('.'+n.split('.',1)[1]) if '.' in n else '')
        else: fq=pkg+'.'+n
        res[fq].add(f.split('java/',1)[1])
for k in sorted(res):
    print(k, 'FILE' if findfile(k) else 'MISSING', len(res[k]), sorted(res[k])[:3])
json.dump({k:sorted(v) for k,v in res.items()},open('target/component/vmuse.json','w'))
