/*
 * Builds the app's Koin module by hand: createModule wraps registerDefinitions, which adds one
 * BeanDefinition per injected type to the module's definitions. Each definition points at a
 * private provide function that receives the resolving Scope. Firebase services, the database and
 * its DAO, the repository, storage, settings and the webcast helper are Kind.Singleton, while the
 * three view models are Kind.Factory. Dependencies are fetched inside the provider lambdas through
 * scope.get, so a provider runs only when its type is first requested and pulls what it needs at
 * that moment. Storage forms a chain: the BinaryPreferences singleton feeds the migration for the
 * preferences DataStore, and that DataStore backs both the settings repository and the settings
 * store.
 */
package ads.appopen

import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences as BinaryPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.controller.CastingViewModel
import viewmodels.ControllerViewModel
import app.controller.HomeActivityViewModel
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import modules.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.dsl.module
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import logging.Logger as AppLog
import app.preferences.BinaryPreferencesMigration
import org.koin.core.module.Module
import modules.addDefinition
import modules.definitions
import modules.makeOptions
import modules.rootScope
import bravilia.android.tv.universal.remotecontrollerapp.MyApplication
import bravilia.android.tv.universal.remotecontrollerapp.database.MyAppDataBase
import bravilia.android.tv.universal.remotecontrollerapp.database.dao.TvBrandDao
import bravilia.android.tv.universal.remotecontrollerapp.repository.AppRepository
import bravilia.android.tv.universal.remotecontrollerapp.webcast.service.helper.WebcastHelper
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import remoteconfig.RemoteConfigHolder
import org.koin.core.scope.Scope
import settings.SettingsRepository
import settings.SettingsRepositoryImpl
import settingsstore.SettingsStoreApi
import settingsstore.SettingsStoreImpl
import viewmodel.setIsViewModel

class AppModule {

    /**
     * Resolves the DataStore file named user_settings in the context's DataStore directory. The
     * factory calls this through its producer lambda, so the path is computed on first DataStore
     * use rather than when the module is created.
     */
    private fun userSettingsFile(scope: Scope) = scope.androidContext().preferencesDataStoreFile("user_settings")

    /**
     * Looks up the DataStore by the raw DataStore class with no qualifier, which matches the
     * unqualified DataStore::class registration. The repository and the settings store below
     * therefore share the one DataStore singleton and its file.
     */
    private fun provideSettingsRepository(scope: Scope, params: DefinitionParameters): SettingsRepository = SettingsRepositoryImpl(scope.get(DataStore::class, null, null))

    private fun provideSettingsStore(scope: Scope, params: DefinitionParameters): SettingsStoreApi = SettingsStoreImpl(scope.get(DataStore::class, null, null))

    /**
     * Only the context comes from the scope. The helper is a singleton, so one instance lives as
     * long as the Koin application.
     */
    private fun provideWebcastHelper(scope: Scope, params: DefinitionParameters) = WebcastHelper(scope.androidContext())

    private fun provideRemoteConfig(scope: Scope, params: DefinitionParameters): FirebaseRemoteConfig = RemoteConfigHolder.remoteConfig()

    /**
     * Passes the Application from the scope rather than an activity, so this singleton keeps no
     * activity reference.
     */
    private fun provideAnalytics(scope: Scope, params: DefinitionParameters): FirebaseAnalytics = FirebaseAnalytics.getInstance(scope.androidApplication())

    private fun provideCrashlytics(scope: Scope, params: DefinitionParameters): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    private fun provideDatabase(scope: Scope, params: DefinitionParameters) = MyAppDataBase.getDatabase(scope.androidApplication())

    /**
     * Gets the DAO from the database singleton, so resolving TvBrandDao first forces the database
     * to be built. Both are singletons, so the DAO is fetched only once.
     */
    private fun provideTvBrandDao(scope: Scope, params: DefinitionParameters): TvBrandDao = scope.get<MyAppDataBase>(MyAppDataBase::class, null, null).getTvBrandDao()

    /**
     * appClass is captured from createModule and is not resolved from Koin. Remote config and the
     * database are pulled from the scope, so resolving AppRepository also creates those two
     * singletons if they do not exist yet.
     */
    private fun provideRemoteRepository(appClass: MyApplication, scope: Scope, params: DefinitionParameters): AppRepository
        = AppRepository(appClass, scope.get(FirebaseRemoteConfig::class, null, null), scope.get(MyAppDataBase::class, null, null))

    private fun provideMainViewModel(scope: Scope, params: DefinitionParameters) = HomeActivityViewModel(scope.get(AppRepository::class, null, null))

    /**
     * Takes nothing from the scope. As in the other providers, params is unused.
     */
    private fun provideSettingsViewModel(scope: Scope, params: DefinitionParameters) = ControllerViewModel()

    private fun provideRemoteViewModel(scope: Scope, params: DefinitionParameters) = CastingViewModel(scope.get(AppRepository::class, null, null))

    /**
     * Needs the running application instance because the AppRepository provider closes over it.
     * The returned Module holds every definition that registerDefinitions adds.
     */
    fun createModule(appClass: MyApplication): Module {
        return module {
            registerDefinitions(appClass,this)
        }
    }

    /**
     * Exhaustive list of injected elements
     */
    private fun registerDefinitions(appClass: MyApplication,module: Module) {
        // Each definition is bound in the root scope with no qualifier and is keyed by the class
        // given. The lambda receives the resolving Scope as this and passes it on to the provider.
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                FirebaseRemoteConfig::class,
                null,
                { parameters -> provideRemoteConfig(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                FirebaseAnalytics::class,
                null,
                { parameters -> provideAnalytics(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                FirebaseCrashlytics::class,
                null,
                { parameters -> provideCrashlytics(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                MyAppDataBase::class,
                null,
                { parameters -> provideDatabase(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                TvBrandDao::class,
                null,
                { parameters -> provideTvBrandDao(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        // A singleton, so every view model below that asks for AppRepository gets this same
        // instance.
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                AppRepository::class,
                null,
                { parameters -> provideRemoteRepository(appClass, this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )

        // View models use Kind.Factory, so each request builds a new instance through the provider
        // while their AppRepository stays the shared singleton. The definition is held in a local
        // so setIsViewModel can be called on it after it is added.
        val homeActivityViewModelDef = BeanDefinition(
            module.rootScope,
            HomeActivityViewModel::class,
            null,
            { parameters -> provideMainViewModel(this, parameters) },
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )
        module.definitions.addDefinition(
            homeActivityViewModelDef
        )
        homeActivityViewModelDef.setIsViewModel()

        val controllerViewModelDef = BeanDefinition(
            module.rootScope,
            ControllerViewModel::class,
            null,
            { parameters -> provideSettingsViewModel(this, parameters) },
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )
        module.definitions.addDefinition(
            controllerViewModelDef
        )
        controllerViewModelDef.setIsViewModel()

        val castingViewModelDef = BeanDefinition(
            module.rootScope,
            CastingViewModel::class,
            null,
            { parameters -> provideRemoteViewModel(this, parameters) },
            Kind.Factory,
            emptyList(),
            module.makeOptions(false)
        )
        module.definitions.addDefinition(
            castingViewModelDef
        )
        castingViewModelDef.setIsViewModel()
        // Registered under BinaryPreferences, the aliased binaryprefs Preferences, so the
        // DataStore provider can look it up by that class for its migration.
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                BinaryPreferences::class,
                null,
                { parameters -> provideAsyncConfig(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        // Registered under the raw DataStore class even though the provider returns
        // DataStore<Preferences>. Every consumer in this module fetches it by that same raw class,
        // so the type argument is not part of the lookup key.
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                DataStore::class,
                null,
                { parameters -> provideLocalRepository(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                SettingsRepository::class,
                null,
                { parameters -> provideSettingsRepository(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                SettingsStoreApi::class,
                null,
                { parameters -> provideSettingsStore(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
        module.definitions.addDefinition(
            BeanDefinition(
                module.rootScope,
                WebcastHelper::class,
                null,
                { parameters -> provideWebcastHelper(this, parameters) },
                Kind.Singleton,
                emptyList(),
                module.makeOptions(false, false)
            )
        )
    }

    /**
     * Builds the binaryprefs store that the DataStore migration reads from. Inter-process support
     * is on and the memory cache is filled eagerly. Errors passed to the exception handler are
     * logged through AppLog.
     */
    private fun provideAsyncConfig(
        scope: Scope,
        params: DefinitionParameters
    ): BinaryPreferences = BinaryPreferencesBuilder(scope.androidContext())
        .supportInterProcess(true)
        .memoryCacheMode(BinaryPreferencesBuilder.MemoryCacheMode.EAGER)
        .exceptionHandler {
            AppLog.logException(it)
        }
        .build()

    /**
     * Creates the preferences DataStore from three parts: a corruption handler, a single migration
     * fed by the BinaryPreferences singleton, and a producer lambda for the file. Resolving
     * BinaryPreferences here means the first DataStore request also builds the binaryprefs store.
     * DataStore runs its migrations before the first read of data.
     */
    private fun provideLocalRepository(
        scope: Scope,
        params: DefinitionParameters
    ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
        ReplaceFileCorruptionHandler { ex -> onFetchError( ex) },
        listOf(
            BinaryPreferencesMigration(
                scope.androidContext(),
                scope.get(BinaryPreferences::class, null, null)
            )
        )
    ) { userSettingsFile(scope) }

    /**
     * ReplaceFileCorruptionHandler calls this when the file cannot be read. The exception is
     * logged and empty preferences are returned, and DataStore writes them over the corrupt file.
     * Stored settings are then lost, but the read does not fail.
     */
    private fun onFetchError(ex: CorruptionException): Preferences {
        AppLog.logException(ex)
        return emptyPreferences()
    }

}
