import re,os,json,sys,glob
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
fac=json.load(open('target/component/fac.json'))
def ctor(fqn):
    f=findfile(fqn)
    if not f: return 'NOFILE',[]
    text=open(f).read(); im=imps(text)
    pkg=re.search(r'^package\s+([\w.]+)',text,re.M); pkg=pkg.group(1) if pkg else ''
    name=fqn.split('.')[-1]
    def res(t):
        base=re.match(r'[\w.]+',t).group(0)
        if '.' in base and base[0].islower(): return base
        if base in im: return im[base]
        if findfile(pkg+'.'+base): return pkg+'.'+base
        return base
    if f.endswith('.kt'):
        m=re.search(r'(?:^|\n)[^\n/*]*\b(class|object)\s+'+name+r'\b(\s*<[^>]*>)?\s*((?:@\w+\s*)*(?:(?:public|internal|private)\s+)?(?:@Inject\s*)?constructor\s*)?(\()?',text)
        if not m: return f+' NOCLASS',[]
        if m.group(1)=='object': return f+' OBJECT',[]
        if not m.group(4): return f+' NOARGS '+(m.group(3) or ''),[]
        # balanced parens
        i=m.end(); depth=1; j=i
        while depth and j<len(text):
            if text[j] in '([{<': depth+=1 if text[j] in '([{' else 0
            if text[j] in ')]}': depth-=1
            j+=1
        body=text[i:j-1]
        parts=[];d=0;cur=''
        for ch in body:
            if ch in '(<[{': d+=1
            if ch in ')>]}': d-=1
            if ch==',' and d==0: parts.append(cur);cur=''
            else: cur+=ch
        if cur.strip(): parts.append(cur)
        ps=[]
        for p in parts:
            p=re.sub(r'//[^\n]*','',p).strip()
            pm=re.search(r'(\w+)\s*:\s*([\w.<>, ?*@]+?)\s*(=.*)?$',p,re.S)
            if pm: ps.append((pm.group(1),pm.group(2).strip(),res(pm.group(2).strip()),'DEF' if pm.group(3) else ''))
        return f+(' INJECT' if m.group(3) and 'Inject' in m.group(3) else ''),ps
    else:
        ms=re.findall(r'(@Inject\s*)?(?:public\s+)?'+name+r'\s*\(([^)]*)\)\s*\{',text)
        out=[]
        for inj,p in ms[:2]:
            ps=[]
            for a in [x.strip() for x in re.split(r',(?![^<]*>)',p) if x.strip()]:
                a=re.sub(r'@\w+\s*','',a).replace('final ','')
                t,n=a.rsplit(None,1); ps.append((n,t,res(t),''))
            out.append(ps)
        return f+' JAVA',out[0] if out else []
def producers(fqn):
    short=fqn.split('.')[-1]
    r=[]
    for o in fac:
        for n in o['news']:
            if n==short or n==fqn:
                imp=o['imports'].get(short)
                if n==fqn or imp==fqn or (not imp and o['pkg']==fqn.rsplit('.',1)[0]):
                    r.append(o['cls']+('*' if o['kind'] else ''))
    return r
for a in sys.argv[1:]:
    f,ps=ctor(a)
    print('##',a,'|',f,'| made by:',', '.join(producers(a)) or '-')
    for p in ps: print('    ',p[0],':',p[1],'->',p[2],p[3])
