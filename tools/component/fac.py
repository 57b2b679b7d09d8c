import re,os,json,glob,collections
pass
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
    if not m or not re.search(r'\b(Factory|Provider|d_2)\b',m.group(2)): continue
    cls=m.group(1); im=imps(text)
    pkg=re.search(r'^package\s+([\w.]+)',text,re.M); pkg=pkg.group(1) if pkg else ''
    cm=re.search(r'public\s+'+cls+r'\s*\(([^)]*)\)',text,re.S)
    params=re.sub(r'\s+',' ',cm.group(1)).strip() if cm else '?'
    g=re.search(r'(?:public\s+)?(?:final\s+)?([\w.<>]+)\s+get\(\)\s*\{(.*?)\n\s{2,4}\}',text,re.S)
    body=g.group(2) if g else ''
    news=re.findall(r'new\s+([\w.]+)\(',body)
    rt=g.group(1) if g else '?'
    calls=re.findall(r'([\w.]+)\.(\w+)\(',body)[:3]
    out.append(dict(file=f.split('java/',1)[1],cls=pkg+'.'+cls,params=params,rt=rt,news=news,kind='kind' in text and 'switch' in text,imports=im,pkg=pkg))
json.dump(out,open('target/component/fac.json','w'))
for o in out:
    print(o['cls'],'| (',o['params'][:200],') | rt',o['rt'],'| new',','.join(o['news'][:4]),'| SWITCH' if o['kind'] else '')
