import glob
import pickle,re,json,os
pass
B,order,fails,rt,vms,daomis,dfneed,facused=pickle.load(open('target/component/graph.pkl','rb'))
name={k:b['name'] for k,b in B.items()}
def fk(t):
    while t not in name:
        if '.' not in t: raise KeyError(t)
        t=t.rsplit('.',1)[0]
    return t
def sub(s,comp=True):
    def rep(m):
        t=m.group(1); k=fk(t)
        return name[k]+t[len(k):]
    return re.sub(r'@@([\w.:]+)',rep,s)
# vm map binding
okvms=[(vm,r) for vm,r in vms if r]
L=[]
w=L.append
sw=[k for k in order if B[k]['raw'] is None]
raw=[k for k in order if B[k]['raw'] is not None]
DF=set(k for k in dfneed if k in B)
rawset=set(raw)
rord=[]; placed=set()
rem=list(raw)
while rem:
    for k in rem:
        refs=[fk(x) for x in re.findall(r'@@([\w.:]+)',B[k]['raw'])]
        if all((r not in rawset) or r in placed or r in DF or r==k for r in refs):
            rord.append(k); placed.add(k); rem.remove(k); break
    else:
        DF.add(rem[0])
def jt(k):
    t=B[k]['jtype']
    return t if '.' in t else t
w('package calls;')
w('')
w('import androidx.lifecycle.ViewModel;')
w('import app.di2.AlriliaDatabaseFactory;')
w('import app.di2.ApiClientFactory;')
w('import app.di2.AppComponent;')
w('import app.di2.ApplicationHolder;')
w('import app.di2.ContentUriHelper;')
w('import dagger.internal.DelegateFactory;')
w('import dagger.internal.DoubleCheck;')
w('import dagger.internal.MapBuilder;')
w('import java.util.Map;')
w('import javax.inject.Provider;')
w('import modules.AppModule;')
w('import modules.FilesModule;')
w('')
w('/**')
w(' * The application component: one provider per binding, the singletons wrapped once per')
w(' * component in DoubleCheck, and one members-injection method per target.')
w(' */')
w('@SuppressWarnings({"unchecked", "rawtypes"})')
w('public final class DaggerAppComponent implements AppComponent {')
w('  final ApplicationHolder applicationHolder;')
w('  final ApiClientFactory apiClientFactory;')
w('  final AlriliaDatabaseFactory alriliaDatabaseFactory;')
w('  final ContentUriHelper contentUriHelper;')
w('  final FilesModule filesModule;')
w('  final AppModule appModule;')
w('  private final DaggerAppComponent appComponent = this;')
w('')
for k in order:
    w('  %s<%s> %s;'%('DelegateFactory' if k in DF else 'Provider',jt(k),name[k]))
w('  Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;')
w('')
w('  public DaggerAppComponent(ApplicationHolder applicationHolderParam,')
w('      ApiClientFactory apiClientFactoryParam, AlriliaDatabaseFactory alriliaDatabaseFactoryParam,')
w('      ContentUriHelper contentUriHelperParam, FilesModule filesModuleParam, AppModule appModuleParam) {')
w('    this.applicationHolder = applicationHolderParam;')
w('    this.apiClientFactory = apiClientFactoryParam;')
w('    this.alriliaDatabaseFactory = alriliaDatabaseFactoryParam;')
w('    this.contentUriHelper = contentUriHelperParam;')
w('    this.filesModule = filesModuleParam;')
w('    this.appModule = appModuleParam;')
w('    initialize();')
w('  }')
w('')
w('  private void initialize() {')
for k in order:
    if k in DF: w('    this.%s = new DelegateFactory<>();'%name[k])
ids={}
for i,k in enumerate(sw):
    ids[k]=i
    b=B[k]
    sp='new SwitchingProvider<%s>(appComponent, %d)'%(jt(k),i)
    ex=('DoubleCheck.provider(%s)'%sp) if b['scoped'] else sp
    if k in DF: w('    DelegateFactory.setDelegate(%s, %s);'%(name[k],ex))
    else: w('    this.%s = %s;'%(name[k],ex))
vmid=len(sw)
w('    this.viewModelMapProvider = new SwitchingProvider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>(appComponent, %d);'%vmid)
for k in rord:
    if k in DF: w('    DelegateFactory.setDelegate(%s, %s);'%(name[k],sub(B[k]['raw'])))
    else: w('    this.%s = %s;'%(name[k],sub(B[k]['raw'])))
w('  }')
w('')
# use case members
w('  <T extends app.usecase.UseCase<?, ?>> T injectUseCase(T instance) {')
w('    instance.setContextProvider(app.usecase.EditorFactoryHolder.EditorFactoryInstance.INSTANCE.get());')
w('    return instance;')
w('  }')
w('')
if 'app.interactor.ContextProvider' in B:
    w('  <T extends app.interactor.UseCase<?, ?>> T injectInteractorUseCase(T instance) {')
    w('    instance.setContextProvider(%s.get());'%name['app.interactor.ContextProvider'])
    w('    return instance;')
    w('  }')
    w('')
w('  Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap() {')
w('    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(%d)'%len(okvms))
for vm,r in okvms:
    w('        .put(%s.class, (Provider) %s)'%(vm,name[r]))
w('        .build();')
w('  }')
w('')
# injection methods
src=open(glob.glob('src/*/java/app/di2/AppComponent.kt')[0]).read()
imports={l.split('.')[-1]:l for l in re.findall(r'^import ([\w.]+)',src,re.M)}
meths=[]
for m in re.finditer(r'fun (\w+)\((\w+): ([\w.]+)\)',src):
    meths.append((m.group(1),imports.get(m.group(3),m.group(3))))
tmap={t['fqn']:(t,sets) for t,sets in rt}
used=set(); report={}
for meth,fq in meths:
    t,sets=tmap[fq]
    simple=fq.split('.')[-1]
    hn='inject'+simple; i=2
    while hn in used or hn==meth: hn='inject'+simple+str(i); i+=1
    used.add(hn)
    w('  @Override')
    w('  public void %s(%s instance) {'%(meth,fq))
    w('    %s(instance);'%hn)
    w('  }')
    w('')
    w('  private %s %s(%s instance) {'%(fq,hn,fq))
    miss=[]
    seen=set()
    for cl,fl,r in sets:
        if fl['name'] in seen: continue
        seen.add(fl['name'])
        if not r:
            miss.append('%s.%s: %s'%(cl.split('.')[-1],fl['name'],fl['type'])); continue
        if fl.get('java'):
            w('    instance.%s = %s.get();'%(fl['name'],name[r]))
        else:
            n=fl['name']; setter='set'+(n[2:] if re.match(r'is[A-Z]',n) else n[0].upper()+n[1:])
            w('    instance.%s(%s.get());'%(setter,name[r]))
    w('    return instance;')
    w('  }')
    w('')
    report[fq]=miss
w('  private static final class SwitchingProvider<T> implements Provider<T> {')
w('    private final DaggerAppComponent component;')
w('    private final int id;')
w('')
w('    SwitchingProvider(DaggerAppComponent component, int id) {')
w('      this.component = component;')
w('      this.id = id;')
w('    }')
w('')
w('    @Override')
w('    public T get() {')
w('      switch (id) {')
for k in sw:
    w('        case %d: // %s'%(ids[k],k))
    w('          return (T) %s;'%sub(B[k]['expr']))
w('        case %d: // view models'%vmid)
w('          return (T) component.viewModelMap();')
w('        default:')
w('          throw new AssertionError(id);')
w('      }')
w('    }')
w('  }')
w('}')
out=(glob.glob('src/*/java/calls/DaggerAppComponent.java') or ['src/pending/java/calls/DaggerAppComponent.java'])[0]
open(out,'w').write('\n'.join(L)+'\n')
json.dump(report,open('target/component/report.json','w'),indent=1)
print(len(L),'lines')
