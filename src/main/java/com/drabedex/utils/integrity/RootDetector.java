/*
 * Scans a text file line by line for either of two decoded markers and reports a match as rooted.
 * isRooted is computed once per instance during field initialization, before either constructor
 * body runs; forced only records the flag passed in.
 */
package com.drabedex.utils.integrity;

import com.drabedex.utils.integrity.codec.StringDecoder;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RootDetector {

	public boolean isRooted = detectRoot();
	public boolean forced   = false;

	public RootDetector(boolean f) {
		forced = f;
	}

	public RootDetector() {    }

	@SuppressWarnings("ConstantConditions")
	private static boolean detectRoot() {

		BufferedReader propReader = null;
		try {
			StringDecoder stringDecoder = new StringDecoder("");
			propReader = new BufferedReader(
					new InputStreamReader(
							new FileInputStream(
									stringDecoder.decode(""))));
			String pattern = stringDecoder.decode("");  int     i = 0;
			String hw = stringDecoder.decode("");

			String line;
			// Each line is lowercased before matching, and a garbage collection is requested every
			// 500 lines.
			while((line = propReader.readLine()) != null) {
				if (line.toLowerCase().contains(pattern) ||
					line.toLowerCase().contains(hw))
					return true;

				i++;
				if (i % 500 == 0) System.gc();
			}
		} catch (Throwable ignored) {
			return false;
		} finally {
			try {
				if (propReader != null)
					propReader.close();
			} catch (IOException ignored) {
			}
		}
		return false;
	}
}
