// Stand-in for the maker's com.ctrip.ibu.localization.plugin.L10nResultBuilder (not in the first commit), written by this project.
package com.ctrip.ibu.localization.plugin;

/** The RN modules' name for PluginResults: the status maps that go first in each callback. */
public class L10nResultBuilder extends PluginResults {
}
