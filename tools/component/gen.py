import re,os,json,sys,collections
sys.path.insert(0,'tools/component')
pass
exec(open('tools/component/ctor.py').read().split('for a in sys.argv')[0])
idx=json.load(open('target/component/index.json'))
_ff=findfile
def findfile(fqn):
    if fqn in idx: return idx[fqn]['file']
    return _ff(fqn)
fields=json.load(open('target/component/fields.json'))
vmuse=json.load(open('target/component/vmuse.json'))
# DAO map
dbf=findfile('com.alrilia.feature.database.AlriliaDatabase'); dbt=open(dbf).read(); dbim=imps(dbt)
daos={}
for n,t in re.findall(r'abstract fun (\w+)\(\)\s*:\s*(\w+)',dbt):
    fq=dbim.get(t,'com.alrilia.feature.database.'+t); daos[fq]=n
daos['app.users.AffectedUsersDao']='affectedUsersDao'
impls=collections.defaultdict(list)
for k,v in idx.items():
    if v['kind'] in ('class','object'):
        for s in v['sups']: impls[s].append(k)
def isretrofit(fq):
    f=findfile(fq)
    if not f: return False
    t=open(f).read()
    return bool(re.search(r'^(?:(?:internal|public)\s+)?interface',t,re.M)) and bool(re.search(r'@(GET|POST|PUT|DELETE|PATCH|f_2|o_2|p_2|b_2|HTTP)\b|import retrofit2\.http|import (hr|or)\.',t))
B={}   # key fq -> binding
order=[]
fails={}
names=set()
reserved={}
daomis=[]
NICE={'plain.Retrofit':'unauthenticatedRetrofitProvider','okhttp3.OkHttpClient.Builder':'okHttpClientBuilderProvider','file:root':'previewFilesDirProvider','file:cache':'previewCacheDirProvider','app.interactor.ContextProvider':'interactorContextProvider'}
def fname(fq):
    if fq in NICE and NICE[fq] not in names: names.add(NICE[fq]); return NICE[fq]
    s=fq.split('.')[-1].split(':')[-1]; s=s[0].lower()+s[1:]+'Provider'; n=s; i=2
    while n in names: n=s[:-8]+str(i)+'Provider'; i+=1
    names.add(n); return n
def add(fq,expr,deps,scoped=True,raw=None,jtype=None):
    b=dict(fq=fq,expr=expr,deps=deps,scoped=scoped,raw=raw,name=reserved.get(fq) or fname(fq),jtype=jtype or fq)
    B[fq]=b; order.append(fq); return fq
# Kotlin type aliases of a class (`typealias X = a.b.C`): Java sees the class itself
ALIAS={}
for _root in ('src/main/java','src/pending/java'):
    for _d,_,_fs in os.walk(_root):
        for _f in _fs:
            if not _f.endswith('.kt'): continue
            _t=open(os.path.join(_d,_f),errors='replace').read()
            if 'typealias' not in _t: continue
            _p=re.search(r'^package\s+([\w.]+)',_t,re.M); _p=_p.group(1) if _p else ''
            _im=imps(_t)
            for _a,_c in re.findall(r'^typealias\s+(\w+)\s*=\s*([\w.]+)\s*$',_t,re.M):
                _c=_im.get(_c,_c) if '.' not in _c else _c
                if '.' not in _c: _c=_p+'.'+_c
                ALIAS.setdefault(_p+'.'+_a,_c)
SPECIAL_DB={'androidx.room.RoomDatabase'}
SPECIAL_CTX={'android.content.Context','android.app.Application','com.alrilia.feature.initial.AndroidApplication'}
stack=[]
def resolve(fq,why='',pname=None):
    fq=fq.rstrip('?')
    fq=ALIAS.get(fq,fq)
    if pname and fq not in daos and fq not in B:
        info0=idx.get(fq)
        if (info0 is None or info0['kind'] in ('interface','abstract')) and (pname in daos.values() or (fq.split('.')[-1][0].lower()+fq.split('.')[-1][1:]) in daos.values()):
            acc=pname if pname in daos.values() else fq.split('.')[-1][0].lower()+fq.split('.')[-1][1:]
            key='dao:'+acc
            if key not in B: add(key,'component.alriliaDatabaseFactory.database.%s()'%acc,[],scoped=True,jtype=[k for k,v in daos.items() if v==acc][0])
            daomis.append((why,pname,fq,acc))
            return key
        if info0 is None and fq.endswith('Dao'):
            key='dao:'+pname
            if key not in B: add(key,'component.alriliaDatabaseFactory.database.%s()'%pname,[],scoped=True,jtype=fq)
            daomis.append((why,pname,fq,'NEW '+pname))
            return key
    if fq in SPECIAL_CTX: fq='com.alrilia.feature.initial.AndroidApplication'
    if fq in SPECIAL_DB: fq='com.alrilia.feature.database.AlriliaDatabase'
    if fq in B: return fq
    if fq in fails: return None
    if fq in stack: return fq  # cycle: refer to provider lazily
    stack.append(fq)
    reserved[fq]=fname(fq)
    try:
        r=_resolve(fq)
    except Exception as e:
        r=None; fails[fq]='exception '+str(e)
    stack.pop()
    if r is None and fq not in fails: fails[fq]='unresolved'
    if r is None: names.discard(reserved.pop(fq,None))
    return r
BIND={}
def _resolve(fq):
    if fq in BIND:
        r=resolve(BIND[fq])
        if not r: return None
        return add(fq,'component.@@%s.get()'%r,[r],scoped=False)
    if fq=='file:root':
        resolve('android.content.Context')
        return add(fq,None,[],raw='DoubleCheck.provider(new app.conversation.PreviewFilesFactory(appModule, @@com.alrilia.feature.initial.AndroidApplication))',jtype='java.io.File')
    if fq=='file:cache':
        resolve('android.content.Context')
        return add(fq,None,[],raw='DoubleCheck.provider(new app.di2.PreviewFilesDirProvider(appModule, (Provider) @@com.alrilia.feature.initial.AndroidApplication))',jtype='java.io.File')
    if fq=='app.files2.FileManager':
        resolve('android.content.Context'); a=resolve('app.files.api.FilesApi'); resolve('file:root'); resolve('file:cache')
        if not a: return None
        return add(fq,None,[],raw='DoubleCheck.provider(new app.di2.FileStoreProvider(filesModule, (Provider) @@com.alrilia.feature.initial.AndroidApplication, @@app.files.api.FilesApi, @@file:root, @@file:cache))')
    if fq=='kotlinx.coroutines.CoroutineDispatcher':
        return add(fq,'kotlinx.coroutines.Dispatchers.getIO()',[],scoped=False)
    if fq=='com.alrilia.feature.initial.AndroidApplication':
        return add(fq,None,[],raw='new app.di2.AndroidApplicationProvider(applicationHolder)',scoped=False)
    if fq=='com.alrilia.feature.database.AlriliaDatabase':
        return add(fq,'component.alriliaDatabaseFactory.database',[],scoped=False)
    if fq in daos:
        key='dao:'+daos[fq]
        if key not in B: add(key,'component.alriliaDatabaseFactory.database.%s()'%daos[fq],[],scoped=True,jtype=fq)
        return add(fq,'component.@@%s.get()'%key,[key],scoped=False)
    if fq=='retrofit2.Retrofit':
        resolve('app.auth.TokenRefreshInterceptor')
        return add(fq,None,['app.auth.TokenRefreshInterceptor'],raw='DoubleCheck.provider(new app.di2.AuthClientProvider(apiClientFactory, %s))'%'@@app.auth.TokenRefreshInterceptor')
    if fq=='app.auth.TokenRefreshInterceptor':
        d=[resolve(x) for x in ('app.database.dao.SyncStateDao','app.workspace.WorkspacePreferences')]
        add('plain.Retrofit',None,[],raw='DoubleCheck.provider(new app.di2.AuthInterceptorProvider(apiClientFactory))',jtype='retrofit2.Retrofit')
        add('app.auth.AuthApi',None,['plain.Retrofit'],raw='DoubleCheck.provider(new app.di2.ReminderApiProvider(apiClientFactory, %s))'%'@@plain.Retrofit')
        return add(fq,None,d+['app.auth.AuthApi'],raw='DoubleCheck.provider(new app.di2.AuthRepositoryProvider(apiClientFactory, %s, %s, %s))'%('@@'+d[0],'@@'+d[1],'@@app.auth.AuthApi'))
    if fq=='kotlinx.coroutines.CoroutineScope':
        return add(fq,None,[],raw='DoubleCheck.provider(new app.di2.CoroutineDispatcherProvider(applicationHolder))')
    if fq in ('okhttp3.OkHttpClient.Builder','OkHttpClient.Builder'):
        resolve('app.auth.TokenRefreshInterceptor')
        return add('okhttp3.OkHttpClient.Builder',None,['app.auth.TokenRefreshInterceptor'],raw='new app.di2.OkHttpBuilderProvider(apiClientFactory, %s)'%'@@app.auth.TokenRefreshInterceptor')
    if fq=='io.livekit.android.audio.AudioSwitchHandler':
        # LiveKit's own class, with the factory its library ships (its constructor takes the context)
        resolve('android.content.Context')
        return add(fq,None,[],raw='DoubleCheck.provider(io.livekit.android.audio.AudioSwitchHandler_Factory.create((javax.inject.Provider) @@com.alrilia.feature.initial.AndroidApplication))')
    if fq=='viewmodel.ViewModelFactory':
        return add(fq,'new viewmodel.ViewModelFactory(component.viewModelMap())',[],scoped=False)
    info=idx.get(fq)
    if not info: fails[fq]='no class in tree' ; return None
    if info['kind']=='object':
        return add(fq,fq+'.INSTANCE',[],scoped=False)
    if info['kind'] in ('interface','abstract'):
        if info['kind']=='interface' and isretrofit(fq):
            r=resolve('retrofit2.Retrofit')
            return add(fq,'component.@@%s.get().create(%s.class)'%(r,fq),[r])
        im=[i for i in impls.get(fq,[]) if idx[i]['kind'] in('class','object')]
        if len(im)!=1:
            fails[fq]='%s with %d implementations %s'%(info['kind'],len(im),im[:4]); return None
        r=resolve(im[0])
        if not r: fails[fq]='impl '+im[0]+' unresolved'; return None
        b=add(fq,'component.@@%s.get()'%r,[r],scoped=False)
        return b
    for sp in info.get('sups',[]):
        if sp in daos:
            r=resolve(sp)
            if r: return add(fq,'(%s) component.@@%s.get()'%(fq,r),[r],scoped=False)
    fr=tryfactory(fq)
    if fr: return fr
    f,ps=ctor(fq)
    if 'NOCLASS' in f: fails[fq]='constructor not parsed'; return None
    args=[];deps=[]
    for n,t,rf,d in ps:
        base=rf
        wrap=None
        m=re.match(r'(?:javax\.inject\.|dagger\.)?(Provider|Lazy)<\s*([\w.]+)',t)
        if m:
            wrap=m.group(1); inner=m.group(2)
            base=inner  # resolve via imports approx
            f2=findfile(fq); im2=imps(open(f2).read()); base=im2.get(inner,inner)
        if base in ('String','Int','Long','Boolean','kotlin.String','java.lang.String','int','long','boolean') or base.startswith('kotlin.jvm.functions') or base.split('.')[-1] in('Map','List','Set','String','Int','Long','Boolean','Function0','Function1'):
            fails[fq]='parameter %s: %s'%(n,t); return None
        if base=='java.io.File': base='file:root' if n in ('filesDir','rootDir') else 'file:cache'
        r=resolve(base,fq,n)
        if not r: fails[fq]='parameter %s: %s (%s)'%(n,t,fails.get(base.rstrip('?'),'?')); return None
        deps.append(r)
        pn='component.@@'+r
        args.append(pn if wrap=='Provider' else ('DoubleCheck.lazy(%s)'%pn if wrap=='Lazy' else pn+'.get()'))
    scoped=not fq.endswith('ViewModel')
    expr='new %s(%s)'%(fq,', '.join(args))
    if isusecase(fq): expr='component.injectUseCase(%s)'%expr; scoped=False
    elif isusecase(fq,base='app.interactor.UseCase'):
        resolve('app.interactor.ContextProvider')
        expr='component.injectInteractorUseCase(%s)'%expr; scoped=False
    return add(fq,expr,deps,scoped=scoped)
FI={o['cls']:o for o in json.load(open('target/component/facidx.json'))}
BYPROD=json.load(open('target/component/prod.json'))
PROVK={'javax.inject.Provider','no.a_2','co.a_2','dagger.internal.Provider'}
DFK={'dagger.internal.DelegateFactory','un.b_2','dn.b_2'}
MODF={'app.di2.ApiClientFactory':'apiClientFactory','app.di2.AlriliaDatabaseFactory':'alriliaDatabaseFactory','app.di2.ApplicationHolder':'applicationHolder','app.di2.ContentUriHelper':'contentUriHelper','modules.FilesModule':'filesModule','modules.AppModule':'appModule'}
dfneed=set(); facused={}
def tryfactory(fq):
    for F in BYPROD.get(fq,[]):
        o=FI[F]; args=[]; ok=True; deps=[]; dfs=[]
        for q in o['params']:
            k=q['kind']
            if k in MODF: args.append(MODF[k]); continue
            if k in PROVK or k in DFK:
                if not q['inner']: ok=False;break
                inner=q['inner']
                if inner=='java.io.File': ok=False;break
                r=resolve(inner)
                if not r: ok=False;break
                if k in DFK: dfs.append(r); args.append('(dagger.internal.DelegateFactory) @@'+r)
                else: args.append('(Provider) @@'+r)
                deps.append(r); continue
            if k=='app.di2.AndroidApplicationProvider':
                resolve('android.content.Context'); args.append('(app.di2.AndroidApplicationProvider) @@com.alrilia.feature.initial.AndroidApplication'); continue
            ok=False;break
        if ok:
            dfneed.update(dfs)
            scoped = not fq.endswith('ViewModel') and not isusecase(fq) and not isusecase(fq,base='app.interactor.UseCase')
            raw='new %s(%s)'%(F,', '.join(args))
            if scoped: raw='DoubleCheck.provider((Provider) %s)'%raw
            facused[fq]=F
            return add(fq,None,deps,raw=raw,scoped=scoped)
    return None
def isusecase(fq,seen=0,base='app.usecase.UseCase'):
    i=idx.get(fq)
    if not i or seen>8: return False
    return any(s==base or isusecase(s,seen+1,base) for s in i['sups'])
# targets
res_targets=[]
for t in fields:
    sets=[]
    for cl,i in t['chain']:
        for fl in i['fields']:
            if fl['assigned']: continue
            if not fl['inj'] and fl['fqn'] in ('?String','androidx.appcompat.app.d_2'): continue
            r=resolve(fl['fqn'])
            sets.append((cl,fl,r))
    res_targets.append((t,sets))
# view models
vms=[]
for vm in sorted(vmuse):
    r=resolve(vm)
    vms.append((vm,r))
json.dump(dict(B=B,order=order,fails=fails),open('target/component/graph.json','w'),indent=0)
import pickle; pickle.dump((B,order,fails,res_targets,vms,daomis,dfneed,facused),open('target/component/graph.pkl','wb'))
print('bindings',len(B),'fails',len(fails))
for vm,r in vms: print('VM',vm,'OK' if r else 'FAIL '+fails.get(vm,''))
for t,sets in res_targets:
    for cl,fl,r in sets:
        if not r: print('FIELD',t['fqn'],fl['name'],fl['fqn'],'FAIL',fails.get(fl['fqn'].rstrip('?'),''))
