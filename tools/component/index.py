import re,os,json,glob
pass
idx={}
def imps(text):
    d={}
    for l in re.findall(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?',text,re.M):
        d[l[1] or l[0].split('.')[-1]]=l[0]
    return d
for root in ('src/main/java','src/pending/java'):
  for f in glob.glob(root+'/**/*.kt',recursive=True)+glob.glob(root+'/**/*.java',recursive=True):
    if '.2.' in f: continue
    text=open(f,errors='replace').read()
    pkg=re.search(r'^package\s+([\w.]+)',text,re.M); pkg=pkg.group(1) if pkg else ''
    name=os.path.basename(f).rsplit('.',1)[0]
    im=None
    if f.endswith('.kt'):
        m=re.search(r'^((?:(?:public|internal|private|abstract|open|sealed|data|fun|final)\s+)*)(class|interface|object)\s+'+name+r'\b[^{\n]*',text,re.M)
        if not m: continue
        mods=m.group(1); kind=m.group(2)
        if 'abstract' in mods or 'sealed' in mods: kind='abstract'
        i=m.start(2)+len(kind if kind in('class','interface','object') else 'class')
        i=text.index(name,i)+len(name); n=len(text)
        def skipbal(i,o,c):
            d=0
            while i<n:
                if text[i]==o: d+=1
                elif text[i]==c:
                    d-=1
                    if d==0: return i+1
                i+=1
            return i
        while i<n and text[i] in ' \t': i+=1
        if text.startswith('<',i): i=skipbal(i,'<','>')
        mm=re.match(r'\s*((?:@\w+\s*)*(?:(?:public|internal|private|protected)\s+)?(?:@\w+\s*)*constructor\s*)?',text[i:])
        i+=mm.end()
        while i<n and text[i] in ' \t\n': i+=1
        if text.startswith('(',i): i=skipbal(i,'(',')')
        rest=text[i:i+600]
        sm=re.match(r'\s*:\s*([^{]*?)(?:\{|\n\s*\n|$)',rest,re.S)
        sup=sm.group(1) if sm else ''
        sup=re.sub(r'\([^()]*(\([^()]*\)[^()]*)*\)','',sup)
        sups=[re.match(r'\s*([\w.]+)',x).group(1) for x in re.split(r',(?![^<]*>)',sup) if re.match(r'\s*([\w.]+)',x)]
    else:
        m=re.search(r'^[^\n]*\b(class|interface)\s+'+name+r'\b([^{]*)\{',text,re.M)
        if not m: continue
        kind=m.group(1)
        if 'abstract' in m.group(0).split(' class')[0]: kind='abstract'
        sups=re.findall(r'(?:extends|implements|,)\s*([\w.]+)',m.group(2))
    im=imps(text)
    rs=[]
    for s in sups:
        if s in im: rs.append(im[s])
        elif '.' in s: rs.append(s)
        else: rs.append(pkg+'.'+s)
    idx[pkg+'.'+name]=dict(file=f,kind=kind,sups=rs)
json.dump(idx,open('target/component/index.json','w'))
print(len(idx))
