package com.drabedex.utils.audio2;

import android.content.Context;

import com.drabedex.logger.DrabedexLog;

public final class PlayerLog {

    public  static void log( String message, Context context ) {
        // Written only while DrabedexLog.hasError is set, prefixed with cx_media.
        if( DrabedexLog.hasError )
            DrabedexLog.log( "cx_media: " + message, context );
    }
}
