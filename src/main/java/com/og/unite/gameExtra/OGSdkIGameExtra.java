/*
 * Two-method callback that reports an operation's success, or its failure with an integer result
 * code.
 */
package com.og.unite.gameExtra;

public interface OGSdkIGameExtra
{
    public void onSuccess();

    public void onFail(int resultCode);
}
