/*
 * Runs a command with Runtime.exec, collects each line of its standard output into upTime, and
 * returns that list's toString, such as [line1, line2], or [] when nothing was printed. Any
 * exception is printed and swallowed, and the call returns whatever lines were read before it.
 */
package com.briletia.speedboosternewdesign.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CMD {
    public String s = "";
    public final List<String> upTime = new ArrayList<>();


    public String execute(String command) {
        try {
            // Cleared first so that upTime and the returned string hold only this call's output.
            upTime.clear();
            // Run command
            Process process = Runtime.getRuntime().exec(command);
            BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));
            System.out.println("Path To Delete Process"+process);
            System.out.println("Path To Delete StdInput"+stdInput);


            // collect output lines
            while ((s = stdInput.readLine()) != null) {
                upTime.add(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return upTime.toString();
    }
}
