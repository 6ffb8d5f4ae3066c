package di

import org.koin.core.module.Module
import org.koin.dsl.module

/** The Koin modules the app starts with. */
object AppModules {
    private val appModule = module { }

    fun getModules(): List<Module> = listOf(appModule)
}
