/*
 * Runs a single top snapshot and records each listed process's id and CPU text in static parallel
 * lists. The constructor first consumes lines up to the header holding CPU% through
 * getCpuPosition, which sets cpuPosition. It then reads every remaining row, so getPsRow must be
 * called after construction. PsRow separately appends memory figures from nine-field rows to a
 * third static list.
 */
package com.briletia.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ProcessInfo
{

	  /**
	   * These lists are static, so every ProcessInfo construction appends to the same data.
	   * psRowsIds and psRowsCpu are filled together and stay aligned by index.
	   */
	  static List<Integer> psRowsIds = new ArrayList<Integer>();
	  static List<String> psRowsCpu = new ArrayList<String>();
	  static List<Integer> psRowsRam = new ArrayList<Integer>();
	  Process localProcess=null;
	  BufferedReader localBufferedReader;

	  int cpuPosition=0;
	  int argumentPosition=0;
	  public ProcessInfo()
	  {
	    Runtime localRuntime=Runtime.getRuntime();
	    Process   localProcess=null;
		try {
			// If exec fails, nothing is read and no rows are recorded.
			localProcess = localRuntime.exec("top -n 1 -d 0");
		} catch (IOException e2) {
			e2.printStackTrace();
			return;
		}
	    InputStream localInputStream = localProcess.getInputStream();
	    this.localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream),4096);
	    // Reads lines up to and including the header line holding CPU%, so the loop below sees
	    // the process rows that follow it.
	    argumentPosition = getCpuPosition();
	    while (true)
	    {
		      String str1;
		      try
		      {
			        str1 = this.localBufferedReader.readLine();
			        if (str1 == null)
			          break;
			
			        if (str1 == null) {
			          localProcess.destroy();
			          localProcess = null;
			          break;
			        }
			
			        String[] arrayOfString = str1.trim().split("[ ]+");
			        // The first token must be numeric; otherwise NumberFormatException escapes,
			        // because only IOException is caught here.
			        if(arrayOfString.length>2){
			        int psRowPid = Integer.parseInt(arrayOfString[0]);
			        String psRowCpu = null;
			        // cpuPosition is the CPU% column index from the header; if it is 0, column 2
			        // is used instead.
			        if(cpuPosition!=0)
			        	psRowCpu = arrayOfString[cpuPosition].trim();
			        else
			        	psRowCpu =  arrayOfString[2].trim();
			        psRowsCpu.add(psRowCpu);
			        String arString = arrayOfString[0].trim();
			        int Intpid = Integer.valueOf(arString).intValue();
			        psRowsIds.add(Intpid);
			       
			        }
		      }
		      catch (IOException localIOException1)
		      {
		        localIOException1.printStackTrace();
			      break;
			}
	    }

	  }


	  /**
	   * Finds the first matching pid and returns the CPU text at the same index; an unknown pid
	   * returns the literal "HI".
	   */
	  public String getPsRow(int id)
	  {
		  if(psRowsIds.contains(id))
		  {
			  return psRowsCpu.get(psRowsIds.indexOf(id));
		  }
		  else return "HI";
	  }
	  
	  /**
	   * Returns one less than the token count of the header line. For tokens "PID PR CPU% S #THR
	   * VSS RSS PCY UID Name", CPU% is index 2, so cpuPosition becomes 2 and the method returns 9.
	   */
	  int getCpuPosition ()
	  {
		    while (true)
		    {
			      String str1;
			      try
			      {
				        str1 = localBufferedReader.readLine();
				        if (str1 == null)
				          break;
		
				        if (str1 == null) {
				          localProcess.destroy();
				          return 0;
				        }
				
				        String[] arrayOfString = str1.trim().split("[ ]+");
				        // Both counters are reset on each line; reading stops at the first line that
				        // holds CPU%.
				        argumentPosition = 0;
				        cpuPosition = 0;
				        for(int i=0;i<arrayOfString.length;i++){
				        	if(arrayOfString[i].trim().equals("CPU%")){
				        		// The post-decrement stores the current index, then lowers the
				        		// counter so the ++ below leaves it unchanged for this token.
				        		cpuPosition = argumentPosition--;
				        	}
				        	argumentPosition++;
				        }
				        // A CPU% in the first column leaves cpuPosition at 0, so that line does
				        // not end the search.
				        if (cpuPosition != 0)
				        	break;
			      }
			      catch (IOException localIOException1)
			      {
				        localIOException1.printStackTrace();
				        break;
				}
		    }
		    return argumentPosition ;
	  }


		/**
		 * Parses one whitespace-separated row and keeps only rows with exactly nine fields; null
		 * or other shapes leave pid null and record nothing.
		 */
		public static class PsRow {
			  String pid=null;
			  String user;
			  int mem;

			  public PsRow (String psRow)
			  {
				  if(psRow == null)
					  return;
				  String row[] = psRow.split("[\\s]+");
				  if(row.length!=9)
					  return;
			    this.user=row[0];
			    this.pid= row[1];
			    // Appends field 4 divided by 1024 using integer division, so 20480 gives 20. This
			    // goes into the static psRowsRam shared by all instances.
			    psRowsRam.add(StrUtil.parseInt(row[4])/1024);
			  }
		}
}
