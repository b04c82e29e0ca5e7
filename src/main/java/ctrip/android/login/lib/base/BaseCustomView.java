/*
 * Empty abstract base type for custom views, with no members.
 */
package ctrip.android.login.lib.base;

abstract public class BaseCustomView
{
}
