package ads

/** Which ads the app may show. */
object AdSettings {
    var isAppOpenAdAllowed = true
}
