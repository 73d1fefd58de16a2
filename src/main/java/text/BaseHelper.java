/*
 * Abstract subclass of Base adding no members; StringsKt extends it.
 */
package text;

import base.Base;

public abstract class BaseHelper extends Base
{
}
