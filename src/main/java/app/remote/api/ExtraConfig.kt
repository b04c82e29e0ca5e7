// Stand-in for the maker's app.remote.api.ExtraConfig (not in the first commit), written by this project.
package app.remote.api

/** Further settings a host may hand the localization configuration (SharkConfig keeps none of them). */
class ExtraConfig(val values: Map<String, Any?> = emptyMap())
