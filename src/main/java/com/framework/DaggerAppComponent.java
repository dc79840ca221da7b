/*
 * Builds the app's Dagger dependency graph. A Builder collects the Application, CPreference,
 * GeoManager and modules, and the component then wires providers for Gson, an HTTP cache, a
 * logging interceptor, OkHttp, two Retrofit instances and a NetworkManager. Activity injection
 * goes through per-activity subcomponents (Splash and MainActivity), reached through a class-keyed
 * DispatchingAndroidInjector. MainActivity's subcomponent owns factories for four fragment
 * subcomponents and an ErrorHandler scoped to that activity. DoubleCheck-wrapped providers hand
 * out one shared instance per component, while services, interactors and the presenter are rebuilt
 * on every request.
 */
package com.framework;

import android.app.Application;

import com.framework.BindingModuleActivities_MainActivity.MainActivitySubcomponent;
import com.framework.BindingModuleActivities_SplashActivity.SplashSubcomponent;
import com.framework.network.ModuleNetworkManager;
import com.framework.network.ModuleNetworkManager_ProvidesNetworkManager$app_meurelo_az_ProFactory;
import com.framework.network.NetworkManager;
import com.framework.reactive.ErrorHandler;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.talrolin.BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent;
import com.talrolin.BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent;
import com.talrolin.BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent;
import com.talrolin.BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent;
import com.talrolin.GeoManager;
import com.talrolin.api.ApiModule;
import com.talrolin.api.ApiModule_AcquireLicenceFactory;
import com.talrolin.api.ApiModule_InfoFactory;
import com.talrolin.api.ApiModule_TranslationServiceFactory;
import com.talrolin.api.ApiModule_UpdateServiceFactory;
import com.talrolin.api.ApiModule_ValidateGeolocationFactory;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule_InteractorAcquireFactory;
import com.talrolin.api.acquire_licence.AcquireLicenceService;
import com.talrolin.api.translation.TranslationInteractor;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.translation.TranslationInteractorModule_InteractorValidateGeolocationFactory;
import com.talrolin.api.translation.TranslationService;
import com.talrolin.api.update_info.UpdateInfoInteractor;
import com.talrolin.api.update_info.UpdateInfoInteractorModule;
import com.talrolin.api.update_info.UpdateInfoInteractorModule_InteractorUpdateInfoFactory;
import com.talrolin.api.update_info.UpdateInfoService;
import com.talrolin.api.updater.MainPresenter;
import com.talrolin.api.updater.UpdaterInteractor;
import com.talrolin.api.updater.UpdaterInteractorModule;
import com.talrolin.api.updater.UpdaterInteractorModule_InteractorUpdaterFactory;
import com.talrolin.api.updater.UpdaterInteractorModule_MainPresenterFactory;
import com.talrolin.api.updater.UpdaterService;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory;
import com.talrolin.api.validate_geolocation.ValidateGeolocationService;
import com.talrolin.ui.Splash;
import com.talrolin.ui.Splash_MembersInjector;
import com.talrolin.ui.betting.BettingFragmentNew;
import com.talrolin.ui.betting.BettingFragmentNew_MembersInjector;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule_GeoNStateContextFactory;
import com.talrolin.ui.landing.LandingFragment;
import com.talrolin.ui.landing.LandingFragment_MembersInjector;
import com.talrolin.ui.permissions.PermissionsFragment;
import com.talrolin.ui.permissions.PermissionsFragment_MembersInjector;
import com.talrolin.ui.settings.SettingsFragment;
import com.talrolin.ui.settings.SettingsFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The raw Provider casts in the injector maps below need the unchecked and rawtypes suppressions
 * to compile without warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept so scheduler() can pass it to the AppModule provider method on every call.
  private final AppModule appModule;

  // Bound by the Builder; the same object is also wrapped in preferenceProvider, which is what the
  // injection methods read.
  private final CPreference preference;

  // Wraps the builder's Application so the cache factory can take it as a Provider.
  private Provider<Application> applicationProvider;

  private Provider<CPreference> preferenceProvider;

  // Injected directly, not through a provider, into MainActivity, PermissionsFragment and
  // BettingFragmentNew, so all three share this one instance.
  private final GeoManager geoManager;

  // DoubleCheck-scoped, so a single SchedulerProviderDefault exists for the lifetime of this
  // component.
  private Provider<SchedulerProviderDefault> schedulerProviderDefaultProvider;

  // Passed to each ApiModule factory call; the services it yields are not cached, so each getter
  // builds a new one.
  private final ApiModule apiModule;

  // One Gson shared by both Retrofit instances and the translation service, and injected directly
  // into BettingFragmentNew.
  private Provider<Gson> gsonProvider;

  private Provider<Cache> cacheProvider;

  private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  // Built from the cache, the logging interceptor and the preference, and shared by both Retrofit
  // instances.
  private Provider<OkHttpClient> okHttpProvider;

  // A separate Retrofit that backs only UpdaterService; the other API services use
  // retrofitProvider.
  private Provider<Retrofit> retrofitUpdaterProvider;

  // A single NetworkManager shared by every MainPresenter and every activity ErrorHandler created
  // from this component.
  private Provider<NetworkManager> providesNetworkManager$app_meurelo_az_ProProvider;

  // Backs the acquire-licence, validate-geolocation and update-info services.
  private Provider<Retrofit> retrofitProvider;

  // Unscoped, so each get() returns a new factory bound to this component.
  private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  private Provider<SplashSubcomponent.Factory> splashSubcomponentFactoryProvider;

  // Module fields are stored first, then initialize fills every provider field; all getters
  // dereference those fields, so the constructor must finish before any injection.
  private DaggerAppComponent(
      AppModule appModuleParam,
      ApiModule apiModuleParam,
      NetworkModule networkModuleParam,
      ModuleNetworkManager moduleNetworkManagerParam,
      RetrofitModule retrofitModuleParam,
      Application applicationParam,
      CPreference preferenceParam,
      GeoManager geoManagerParam) {
    this.appModule = appModuleParam;
    this.preference = preferenceParam;
    this.geoManager = geoManagerParam;
    this.apiModule = apiModuleParam;
    initialize(appModuleParam, apiModuleParam, networkModuleParam, moduleNetworkManagerParam, retrofitModuleParam, applicationParam, preferenceParam, geoManagerParam);

  }

  // The caller must supply an application, a preference, a geoManager and a network module before
  // build(); otherwise checkBuilderRequirement throws IllegalStateException.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  // Holds only MainActivity and Splash. A fragment class is not in this map, so fragments have to
  // resolve through MainActivity's larger injector instead.
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
      ) {
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>of(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider, Splash.class, (Provider) splashSubcomponentFactoryProvider);
  }

  // Builds a new DispatchingAndroidInjector on each call. The second map, keyed by string, is
  // empty, so lookup is by class only.
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
      ) {
    return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
  }

  // Uses retrofitUpdaterProvider rather than retrofitProvider, so update calls go through the
  // separate Retrofit instance.
  private UpdaterService getUpdaterService() {
    return ApiModule_UpdateServiceFactory.updateService(apiModule, retrofitUpdaterProvider.get());
  }

  // Receives only the shared Gson from this component and no Retrofit instance.
  private TranslationService getTranslationService() {
    return ApiModule_TranslationServiceFactory.translationService(apiModule, gsonProvider.get());
  }

  // This service and the two below all come from the same shared retrofitProvider instance.
  private AcquireLicenceService getAcquireLicenceService() {
    return ApiModule_AcquireLicenceFactory.acquireLicence(apiModule, retrofitProvider.get());
  }

  private ValidateGeolocationService getValidateGeolocationService() {
    return ApiModule_ValidateGeolocationFactory.validateGeolocation(apiModule, retrofitProvider.get());
  }

  private UpdateInfoService getUpdateInfoService() {
    return ApiModule_InfoFactory.info(apiModule, retrofitProvider.get());
  }

  // Order matters: a provider must exist before it is passed to a later factory.
  // applicationProvider comes before cacheProvider; cache, logging and preference come before
  // okHttp; gson and okHttp come before both Retrofits. Moving a line earlier would hand a null
  // field to a create call.
  private void initialize(final AppModule appModuleParam, final ApiModule apiModuleParam,
      final NetworkModule networkModuleParam,
      final ModuleNetworkManager moduleNetworkManagerParam,
      final RetrofitModule retrofitModuleParam, final Application applicationParam,
      final CPreference preferenceParam, final GeoManager geoManagerParam) {
    // InstanceFactory rejects null; the Builder has already checked both values.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    this.preferenceProvider = InstanceFactory.create(preferenceParam);
    // DoubleCheck creates the instance lazily on the first get() and returns that same instance
    // afterwards, even across threads.
    this.schedulerProviderDefaultProvider = DoubleCheck.provider(SchedulerProviderDefault_Factory.create());
    // Anonymous providers defer building the subcomponent factory until an injector lookup asks
    // for it.
    this.mainActivitySubcomponentFactoryProvider = new Provider<MainActivitySubcomponent.Factory>() {
      @Override
      public MainActivitySubcomponent.Factory get() {
        return new MainActivitySubcomponentFactory();
      }
    };
    this.splashSubcomponentFactoryProvider = new Provider<SplashSubcomponent.Factory>() {
      @Override
      public SplashSubcomponent.Factory get() {
        return new SplashSubcomponentFactory();
      }
    };
    this.gsonProvider = DoubleCheck.provider(NetworkModule_GsonFactory.create(networkModuleParam));
    // The cache factory receives the Application provider, so the cache is built only when OkHttp
    // is first requested.
    this.cacheProvider = DoubleCheck.provider(NetworkModule_CacheFactory.create(networkModuleParam, applicationProvider));
    this.loggingInterceptorProvider = DoubleCheck.provider(NetworkModule_LoggingInterceptorFactory.create(networkModuleParam));
    this.okHttpProvider = DoubleCheck.provider(NetworkModule_OkHttpFactory.create(networkModuleParam, cacheProvider, loggingInterceptorProvider, preferenceProvider));
    // Both Retrofit instances take the same Gson and OkHttp providers and differ only in the
    // RetrofitModule factory method used.
    this.retrofitUpdaterProvider = DoubleCheck.provider(RetrofitModule_RetrofitUpdaterFactory.create(retrofitModuleParam, gsonProvider, okHttpProvider));
    // Receives only the builder-supplied ModuleNetworkManager, so the manager's setup lives
    // entirely in that module.
    this.providesNetworkManager$app_meurelo_az_ProProvider = DoubleCheck.provider(ModuleNetworkManager_ProvidesNetworkManager$app_meurelo_az_ProFactory.create(moduleNetworkManagerParam));
    this.retrofitProvider = DoubleCheck.provider(RetrofitModule_RetrofitFactory.create(retrofitModuleParam, gsonProvider, okHttpProvider));
  }

  // Calls the AppModule method each time with the single shared default; whatever that method
  // returns is not cached here.
  @Override
  public SchedulerProvider scheduler() {
    return AppModule_ProviderSchedulerProvider$app_meurelo_az_ProFactory.providerSchedulerProvider$app_meurelo_az_Pro(appModule, schedulerProviderDefaultProvider.get());
  }

  // Sets the application's androidInjector to a dispatcher covering MainActivity and Splash.
  @Override
  public void inject(DaggerApplication application) {
    injectDaggerApplication(application);
  }

  private DaggerApplication injectDaggerApplication(DaggerApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  // Rejects a null Splash and gives each Splash its own fresh UpdateInfoInteractorModule.
  private final class SplashSubcomponentFactory implements SplashSubcomponent.Factory {
    @Override
    public SplashSubcomponent create(Splash splash) {
      Preconditions.checkNotNull(splash);
      return new SplashSubcomponentImpl(new UpdateInfoInteractorModule(), splash);
    }
  }

  private final class SplashSubcomponentImpl implements SplashSubcomponent {
    private final UpdateInfoInteractorModule updateInfoInteractorModule;

    private SplashSubcomponentImpl(UpdateInfoInteractorModule updateInfoInteractorModuleParam,
        Splash splash) {
      this.updateInfoInteractorModule = updateInfoInteractorModuleParam;

    }

    /**
     * Each call builds a new UpdateInfoService over retrofitProvider and combines it with the
     * scheduler into a new interactor.
     */
    private UpdateInfoInteractor getUpdateInfoInteractor() {
      return UpdateInfoInteractorModule_InteractorUpdateInfoFactory.interactorUpdateInfo(updateInfoInteractorModule, DaggerAppComponent.this.getUpdateInfoService(), DaggerAppComponent.this.scheduler());
    }

    @Override
    public void inject(Splash splash) {
      injectSplash(splash);
    }

    /**
     * Sets the android injector first, then the update-info interactor; each Splash gets its own
     * interactor instance.
     */
    private Splash injectSplash(Splash instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfObject());
      Splash_MembersInjector.injectUpdateInfo(instance, getUpdateInfoInteractor());
      return instance;
    }
  }

  // Fresh ErrorModule and UpdaterInteractorModule per activity, which is why the ErrorHandler
  // below is per MainActivity.
  private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(new ErrorModule(), new UpdaterInteractorModule(), activity);
    }
  }

  // Nested fragment subcomponents are inner classes, so they can read both this activity's
  // ErrorHandler and the outer component's shared providers.
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private final UpdaterInteractorModule updaterInteractorModule;

    private Provider<PermissionsFragmentSubcomponent.Factory> permissionsFragmentSubcomponentFactoryProvider;

    private Provider<LandingFragmentSubcomponent.Factory> landingFragmentSubcomponentFactoryProvider;

    private Provider<BettingFragmentNewSubcomponent.Factory> bettingFragmentNewSubcomponentFactoryProvider;

    private Provider<SettingsFragmentSubcomponent.Factory> settingsFragmentSubcomponentFactoryProvider;

    private Provider<MainActivity> activityProvider;

    /**
     * DoubleCheck-scoped to this subcomponent: one ErrorHandler per MainActivity, shared by its
     * updater interactor and by the betting fragment's interactors.
     */
    private Provider<ErrorHandler> provideErrorHandlerProvider;

    private MainActivitySubcomponentImpl(ErrorModule errorModuleParam,
        UpdaterInteractorModule updaterInteractorModuleParam, MainActivity activity) {
      this.updaterInteractorModule = updaterInteractorModuleParam;
      initialize(errorModuleParam, updaterInteractorModuleParam, activity);

    }

    /**
     * Six entries: the two app-level activities plus the four fragments. Fragments are handed an
     * injector built from this same map, so a fragment nested inside one of them resolves here
     * too.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(
        ) {
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6).put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider).put(Splash.class, (Provider) DaggerAppComponent.this.splashSubcomponentFactoryProvider).put(PermissionsFragment.class, (Provider) permissionsFragmentSubcomponentFactoryProvider).put(LandingFragment.class, (Provider) landingFragmentSubcomponentFactoryProvider).put(BettingFragmentNew.class, (Provider) bettingFragmentNewSubcomponentFactoryProvider).put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentFactoryProvider).build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject(
        ) {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), ImmutableMap.<String, Provider<AndroidInjector.Factory<?>>>of());
    }

    /**
     * Builds a new UpdaterService over the updater Retrofit and pairs it with the scheduler and
     * this activity's ErrorHandler.
     */
    private UpdaterInteractor getUpdaterInteractor() {
      return UpdaterInteractorModule_InteractorUpdaterFactory.interactorUpdater(updaterInteractorModule, DaggerAppComponent.this.getUpdaterService(), DaggerAppComponent.this.scheduler(), provideErrorHandlerProvider.get());
    }

    /**
     * Builds a fresh presenter and a fresh updater interactor per call; it is called once per
     * injectMainActivity.
     */
    private MainPresenter getMainPresenter() {
      return UpdaterInteractorModule_MainPresenterFactory.mainPresenter(updaterInteractorModule, DaggerAppComponent.this.scheduler(), getUpdaterInteractor(), DaggerAppComponent.this.providesNetworkManager$app_meurelo_az_ProProvider.get(), DaggerAppComponent.this.preferenceProvider.get());
    }

    /**
     * activityProvider must be assigned before the ErrorHandler provider, which takes it as an
     * argument together with the shared NetworkManager.
     */
    private void initialize(final ErrorModule errorModuleParam,
        final UpdaterInteractorModule updaterInteractorModuleParam, final MainActivity activity) {
      this.permissionsFragmentSubcomponentFactoryProvider = new Provider<PermissionsFragmentSubcomponent.Factory>() {
        @Override
        public PermissionsFragmentSubcomponent.Factory get() {
          return new PermissionsFragmentSubcomponentFactory();
        }
      };
      this.landingFragmentSubcomponentFactoryProvider = new Provider<LandingFragmentSubcomponent.Factory>() {
        @Override
        public LandingFragmentSubcomponent.Factory get() {
          return new LandingFragmentSubcomponentFactory();
        }
      };
      this.bettingFragmentNewSubcomponentFactoryProvider = new Provider<BettingFragmentNewSubcomponent.Factory>() {
        @Override
        public BettingFragmentNewSubcomponent.Factory get() {
          return new BettingFragmentNewSubcomponentFactory();
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider<SettingsFragmentSubcomponent.Factory>() {
        @Override
        public SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory();
        }
      };
      // Wraps the concrete activity so the ErrorHandler factory can receive it lazily.
      this.activityProvider = InstanceFactory.create(activity);
      this.provideErrorHandlerProvider = DoubleCheck.provider(ErrorModule_ProvideErrorHandlerFactory.create(errorModuleParam, activityProvider, DaggerAppComponent.this.providesNetworkManager$app_meurelo_az_ProProvider));
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Sets the android injector, preferences, the shared GeoManager and a newly built presenter,
     * in that order.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      MainActivity_MembersInjector.injectPreferences(instance, DaggerAppComponent.this.preferenceProvider.get());
      MainActivity_MembersInjector.injectGeoManager(instance, DaggerAppComponent.this.geoManager);
      MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
      return instance;
    }

    /**
     * The four fragment factories share one pattern: reject a null fragment and create a
     * subcomponent bound to this activity.
     */
    private final class PermissionsFragmentSubcomponentFactory implements PermissionsFragmentSubcomponent.Factory {
      @Override
      public PermissionsFragmentSubcomponent create(PermissionsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new PermissionsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class PermissionsFragmentSubcomponentImpl implements PermissionsFragmentSubcomponent {
      private PermissionsFragmentSubcomponentImpl(PermissionsFragment fragment) {

      }

      @Override
      public void inject(PermissionsFragment fragment) {
        injectPermissionsFragment(fragment);
      }

      /**
       * Receives the shared GeoManager and CPreference from the outer component.
       */
      private PermissionsFragment injectPermissionsFragment(PermissionsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        PermissionsFragment_MembersInjector.injectGeoManager(instance, DaggerAppComponent.this.geoManager);
        PermissionsFragment_MembersInjector.injectPreferences(instance, DaggerAppComponent.this.preferenceProvider.get());
        return instance;
      }
    }

    private final class LandingFragmentSubcomponentFactory implements LandingFragmentSubcomponent.Factory {
      @Override
      public LandingFragmentSubcomponent create(LandingFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new LandingFragmentSubcomponentImpl(fragment);
      }
    }

    private final class LandingFragmentSubcomponentImpl implements LandingFragmentSubcomponent {
      private LandingFragmentSubcomponentImpl(LandingFragment fragment) {

      }

      @Override
      public void inject(LandingFragment fragment) {
        injectLandingFragment(fragment);
      }

      /**
       * Needs only the android injector and the shared preference.
       */
      private LandingFragment injectLandingFragment(LandingFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        LandingFragment_MembersInjector.injectPreference(instance, DaggerAppComponent.this.preferenceProvider.get());
        return instance;
      }
    }

    /**
     * Every BettingFragmentNew gets four fresh modules, so none of its interactors outlives the
     * fragment's subcomponent.
     */
    private final class BettingFragmentNewSubcomponentFactory implements BettingFragmentNewSubcomponent.Factory {
      @Override
      public BettingFragmentNewSubcomponent create(BettingFragmentNew fragment) {
        Preconditions.checkNotNull(fragment);
        return new BettingFragmentNewSubcomponentImpl(new ValidateGeolocationInteractorModule(), new AcquireLicenceInteractorModule(), new TranslationInteractorModule(), new NGeoStateCheckContextModule(), fragment);
      }
    }

    /**
     * Holds only modules; every dependency it builds is created on demand in the getters below.
     */
    private final class BettingFragmentNewSubcomponentImpl implements BettingFragmentNewSubcomponent {
      private final TranslationInteractorModule translationInteractorModule;

      private final AcquireLicenceInteractorModule acquireLicenceInteractorModule;

      private final ValidateGeolocationInteractorModule validateGeolocationInteractorModule;

      private final NGeoStateCheckContextModule nGeoStateCheckContextModule;

      private BettingFragmentNewSubcomponentImpl(
          ValidateGeolocationInteractorModule validateGeolocationInteractorModuleParam,
          AcquireLicenceInteractorModule acquireLicenceInteractorModuleParam,
          TranslationInteractorModule translationInteractorModuleParam,
          NGeoStateCheckContextModule nGeoStateCheckContextModuleParam, BettingFragmentNew fragment) {
        this.translationInteractorModule = translationInteractorModuleParam;
        this.acquireLicenceInteractorModule = acquireLicenceInteractorModuleParam;
        this.validateGeolocationInteractorModule = validateGeolocationInteractorModuleParam;
        this.nGeoStateCheckContextModule = nGeoStateCheckContextModuleParam;

      }

      /**
       * Returns a TranslationInteractor through the translation module's factory method, built
       * from a new TranslationService, the scheduler and the activity's ErrorHandler.
       */
      private TranslationInteractor getTranslationInteractor() {
        return TranslationInteractorModule_InteractorValidateGeolocationFactory.interactorValidateGeolocation(translationInteractorModule, DaggerAppComponent.this.getTranslationService(), DaggerAppComponent.this.scheduler(), provideErrorHandlerProvider.get());
      }

      /**
       * A new AcquireLicenceService over retrofitProvider per call, sharing the activity's
       * ErrorHandler.
       */
      private AcquireLicenceInteractor getAcquireLicenceInteractor() {
        return AcquireLicenceInteractorModule_InteractorAcquireFactory.interactorAcquire(acquireLicenceInteractorModule, DaggerAppComponent.this.getAcquireLicenceService(), DaggerAppComponent.this.scheduler(), provideErrorHandlerProvider.get());
      }

      /**
       * Same wiring as the two above, with a new ValidateGeolocationService over retrofitProvider.
       */
      private ValidateGeolocationInteractor getValidateGeolocationInteractor() {
        return ValidateGeolocationInteractorModule_InteractorValidateGeolocationFactory.interactorValidateGeolocation(validateGeolocationInteractorModule, DaggerAppComponent.this.getValidateGeolocationService(), DaggerAppComponent.this.scheduler(), provideErrorHandlerProvider.get());
      }

      /**
       * Builds three fresh interactors plus the preference and combines them into one context
       * object. Because it is called only once per injection, each fragment gets its own set.
       */
      private NGeoStateCheckContext getNGeoStateCheckContext() {
        return NGeoStateCheckContextModule_GeoNStateContextFactory.geoNStateContext(nGeoStateCheckContextModule, getTranslationInteractor(), getAcquireLicenceInteractor(), getValidateGeolocationInteractor(), DaggerAppComponent.this.preferenceProvider.get());
      }

      @Override
      public void inject(BettingFragmentNew fragment) {
        injectBettingFragmentNew(fragment);
      }

      /**
       * Sets the android injector, a new geo-state context, the preference, the shared GeoManager
       * and the shared Gson.
       */
      private BettingFragmentNew injectBettingFragmentNew(BettingFragmentNew instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        BettingFragmentNew_MembersInjector.injectGeoStateContextNew(instance, getNGeoStateCheckContext());
        BettingFragmentNew_MembersInjector.injectPreference(instance, DaggerAppComponent.this.preferenceProvider.get());
        BettingFragmentNew_MembersInjector.injectGeoManager(instance, DaggerAppComponent.this.geoManager);
        BettingFragmentNew_MembersInjector.injectGson(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }

    private final class SettingsFragmentSubcomponentFactory implements SettingsFragmentSubcomponent.Factory {
      @Override
      public SettingsFragmentSubcomponent create(SettingsFragment fragment) {
        Preconditions.checkNotNull(fragment);
        return new SettingsFragmentSubcomponentImpl(fragment);
      }
    }

    private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

      }

      @Override
      public void inject(SettingsFragment fragment) {
        injectSettingsFragment(fragment);
      }

      /**
       * Like the landing fragment, needs only the android injector and the shared preference.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        SettingsFragment_MembersInjector.injectPreferences(instance, DaggerAppComponent.this.preferenceProvider.get());
        return instance;
      }
    }
  }

  // Collects the bound instances and the supplied modules; AppModule, ApiModule and NetworkModule
  // have no setter and are always created fresh in build().
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private CPreference preference;

    private GeoManager geoManager;

    private RetrofitModule retrofitModule;

    private ModuleNetworkManager moduleNetworkManager;

    /**
     * Each setter throws NullPointerException immediately on null rather than waiting for build().
     */
    @Override
    public Builder application(Application applicationParam) {
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public Builder preference(CPreference preferenceParam) {
      this.preference = Preconditions.checkNotNull(preferenceParam);
      return this;
    }

    @Override
    public Builder geoManager(GeoManager geoManagerParam) {
      this.geoManager = Preconditions.checkNotNull(geoManagerParam);
      return this;
    }

    /**
     * Optional: if never called, build() substitutes a default RetrofitModule.
     */
    @Override
    public Builder retrofit(RetrofitModule retrofitModuleParam) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModuleParam);
      return this;
    }

    @Override
    public Builder network(ModuleNetworkManager moduleNetworkManagerParam) {
      this.moduleNetworkManager = Preconditions.checkNotNull(moduleNetworkManagerParam);
      return this;
    }

    /**
     * Checks the required inputs in order (application, preference, geoManager, then network
     * module) after defaulting retrofitModule, so the first one missing determines the
     * IllegalStateException message.
     */
    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(preference, CPreference.class);
      Preconditions.checkBuilderRequirement(geoManager, GeoManager.class);
      // Only RetrofitModule gets a default here; a missing ModuleNetworkManager fails on the next
      // check instead.
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      Preconditions.checkBuilderRequirement(moduleNetworkManager, ModuleNetworkManager.class);
      // Each build() yields an independent graph, so two calls would produce separate singletons
      // such as two OkHttpClients.
      return new DaggerAppComponent(new AppModule(), new ApiModule(), new NetworkModule(), moduleNetworkManager, retrofitModule, application, preference, geoManager);
    }
  }
}
