/*
 * Callback that receives each DataEvent FitClient delivers, success or error.
 */
package com.drabedex.a6w.fit;

import app.data.DataEvent;

public interface FitResultListener
{
    void onResult(DataEvent fitResult);
}
