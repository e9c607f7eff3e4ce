/*
 * Handles an uncaught exception by writing its stack trace to a string. It builds a text report
 * from that trace plus device and firmware fields read from android.os.Build, then ends the
 * process.
 */
package com.briletia.speedboosternewdesign.template;

import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	@Override
	public void uncaughtException(final Thread thread, final Throwable e) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// Printing into a StringWriter captures the whole trace, causes included, as a single
		// string.
		e.printStackTrace(printWriter);
		final String stacktrace = result.toString();

		StringBuilder reportStringBuilder = new StringBuilder();
		// Append error stack trace lines.
		reportStringBuilder.append("************ CAUSE OF ERROR ************\n\n");
		reportStringBuilder.append(stacktrace);

		// Append device information lines.
		reportStringBuilder.append("\n************ DEVICE INFORMATION ***********\n");
		reportStringBuilder.append("Brand: ");
		reportStringBuilder.append(Build.BRAND).append("\n");
		reportStringBuilder.append("Device: ");
		reportStringBuilder.append(Build.DEVICE).append("\n");
		reportStringBuilder.append("Model: ");
		reportStringBuilder.append(Build.MODEL).append("\n");
		reportStringBuilder.append("Id: ");
		reportStringBuilder.append(Build.ID).append("\n");
		reportStringBuilder.append("Product: ");
		reportStringBuilder.append(Build.PRODUCT).append("\n");

		// Append firmware information lines.
		reportStringBuilder.append("\n************ FIRMWARE ************\n");
		reportStringBuilder.append("SDK: ");
		reportStringBuilder.append(Build.VERSION.SDK_INT).append("\n");
		reportStringBuilder.append("Release: ");
		reportStringBuilder.append(Build.VERSION.RELEASE).append("\n");

		reportStringBuilder.append("Incremental: ");
		reportStringBuilder.append(Build.VERSION.INCREMENTAL).append("\n");

		// Kills the process and exits the application.
		android.os.Process.killProcess(android.os.Process.myPid());
		// killProcess on the current process ID normally ends the process at once; System.exit
		// with status 10 follows as a second way to stop it.
		System.exit(10);
	}
}
