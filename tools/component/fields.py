import re,os,json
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
def info(fqn):
    f=findfile(fqn)
    if not f: return None
    text=open(f).read(); im=imps(text)
    pkg=(re.search(r'^package\s+([\w.]+)',text,re.M) or [None,''])[1] if re.search(r'^package\s+([\w.]+)',text,re.M) else ''
    def res(t):
        base=re.match(r'[\w.]+',t).group(0)
        if '.' in base and base[0].islower(): return base
        if base in im: return im[base]
        if findfile(pkg+'.'+base): return pkg+'.'+base
        return '?'+base
    fields=[]
    if f.endswith('.kt'):
        for m in re.finditer(r'^(\s*)((?:@\w+(?:\(\))?\s*)*)((?:public|internal|protected|private|override|open)\s+)*lateinit\s+var\s+(\w+)\s*:\s*([\w.<>, ?*]+)',text,re.M):
            ind,ann,vis,name,typ=m.groups()
            before=text[max(0,m.start()-60):m.start()]
            injected='Inject' in ann or re.search(r'@Inject(\(\))?\s*$',before)
            # a named argument passing the field on (`audioPlayer = audioPlayer,`) is no assignment
            assigned=re.search(r'(?<![\w.])(this\.)?'+name+r'\s*=(?!=|\s*'+name+r'\s*[,)])',text)
            if len(ind)>6: continue
            fields.append(dict(name=name,type=typ.strip(),fqn=res(typ.strip()),inj=bool(injected),assigned=bool(assigned),vis=(vis or '').strip()))
    else:
        for m in re.finditer(r'@Inject\s*\n?\s*((?:public|protected|private)\s+)?([\w.<>, ?]+?)\s+(\w+)\s*;',text):
            vis,typ,name=m.groups()
            fields.append(dict(name=name,type=typ.strip(),fqn=res(typ.strip()),inj=True,assigned=False,vis=(vis or '').strip(),java=True))
    sup=None
    m=re.search(r'class\s+\w+(?:<[^>]*>)?\s*(?:\([^)]*\))?\s*:\s*([\w.]+)',text)
    if f.endswith('.java'):
        m=re.search(r'class\s+\w+(?:<[^>]*>)?\s+extends\s+([\w.]+)',text)
    if m: sup=res(m.group(1))
    return dict(file=f,fields=fields,sup=sup)
T=json.load(open('target/component/targets.json'))
out=[]
for t in T:
    chain=[];fq=t['fqn']
    while fq and not fq.startswith('?') and not fq.startswith('android'):
        i=info(fq)
        if not i: break
        chain.append((fq,i)); fq=i['sup']
    out.append(dict(meth=t['meth'],fqn=t['fqn'],chain=[(c,i) for c,i in chain]))
json.dump(out,open('target/component/fields.json','w'),indent=1)
for o in out:
    print(o['meth'],o['fqn'])
    for c,i in o['chain']:
        print('  <',c)
        for fl in i['fields']:
            print('     %s%s %s: %s -> %s %s'%('@' if fl['inj'] else ' ','=' if fl['assigned'] else ' ',fl['name'],fl['type'],fl['fqn'],fl['vis']))
