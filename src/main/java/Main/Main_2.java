/*
 * Runs a server-wide yes/no poll as a Bukkit plugin, with all poll state held in static fields
 * shared by the command handler and a scheduled task. A permitted player starts a poll with
 * /umfrage. That broadcasts the question, resets the tallies and the voter list, advances the poll
 * counter and schedules an evaluation 60 seconds later. Players vote once each with /ja or /nein.
 * The evaluation announces the counts and the majority only if no newer poll has started
 * meanwhile, then resets the tallies and voter list.
 */
package Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main_2 extends JavaPlugin
{
	public static String prefix = "§6Umfrage §8● ";
	/**
	 * Yes and no tallies for the poll currently running.
	 */
	public static int Ja;
	public static int Nein;
	/**
	 * Count of polls started so far, used as a generation number so that a scheduled evaluation
	 * can tell whether it still belongs to the latest poll.
	 */
	public static int Umfragen;
	
	/**
	 * Only prints a banner to the server console; no commands or listeners are registered here.
	 */
	public void onEnable()
	{    
        Bukkit.getConsoleSender().sendMessage("§9=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
        Bukkit.getConsoleSender().sendMessage("§cDeveloped by §6ExampleDev");
        Bukkit.getConsoleSender().sendMessage("§cPlugin Version: §61.0");
        Bukkit.getConsoleSender().sendMessage("§bPlugin Copyright geschützt!");
        Bukkit.getConsoleSender().sendMessage("§9=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
	}

  /**
   * Players who have already voted in the current poll; a player in this list is refused a second
   * vote of either kind.
   */
  public static List<Player> teilgenommen = new ArrayList<Player>();

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
  {
    // p is null for console or other non-player senders, and every branch below also requires a
    // Player sender, so p is only used when set.
    Player p = sender instanceof Player ? (Player) sender : null;	

        if (cmd.getName().equalsIgnoreCase("Nein") && (sender instanceof Player)) 
        {		
        	// The first /nein from a player counts; a later /nein or /ja from the same player
        	// leaves both tallies unchanged.
        	if (!teilgenommen.contains(p.getPlayer())) 
    		{
    			Nein++;
    			teilgenommen.add(p.getPlayer());	
    			p.sendMessage(prefix + "§7Du hast für §cNEIN §7abgestimmt!");
    			return true;	
    		}
    		else 
    		{		
    			p.sendMessage(prefix + "§7Man kann nur einmal abstimmen!");
    			return true;
    		}
		}
        // Same rules as the /nein branch, but counting yes votes.
        if (cmd.getName().equalsIgnoreCase("Ja") && (sender instanceof Player)) 
        {			
        	if (!teilgenommen.contains(p.getPlayer())) 
    		{
    			Ja++;
    			teilgenommen.add(p.getPlayer());		
    			p.sendMessage(prefix + "§7Du hast für §aJA §7abgestimmt!");
    			return true;		
    		}
    		else 
    		{	
    			p.sendMessage(prefix + "§7Man kann nur einmal abstimmen!");
    			return true;	
    		} 
		}		
    if (cmd.getName().equalsIgnoreCase("umfrage") && (sender instanceof Player)) 
    {			
    	if(p.hasPermission("umfrage.umfrage")) 
    		if (args.length >= 1) 
    		{   
                // Joins all arguments with spaces and translates & colour codes, so ["Pizza",
                // "&aheute?"] becomes "Pizza " plus green "heute? ", trailing space included.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < args.length; i++)
                {
                       builder.append(args[i]).append(" ");
                }
                String nachricht = ChatColor.translateAlternateColorCodes('&', builder.toString());
                        
                Bukkit.broadcastMessage(""); 
    			Bukkit.broadcastMessage("§8§m[]--------------------------------[]"); 
    			Bukkit.broadcastMessage(""); 
    			Bukkit.broadcastMessage("§4Eine Umfrage wurde gestartet"); 	
    			Bukkit.broadcastMessage(""); 
    			Bukkit.broadcastMessage("§7Die Umfrage lautet: §e " + nachricht); 	
                Bukkit.broadcastMessage("§7Ihr habt §e60 Sekunden §7Zeit um abzustimmen!");
    			Bukkit.broadcastMessage("§7Beantworte jetzt mit §a/JA §7oder §c/NEIN");    		
    			Bukkit.broadcastMessage("");    
    			Bukkit.broadcastMessage("§8§m[]--------------------------------[]");    			      			
    			Bukkit.broadcastMessage(""); 
    			
    			// Clearing here drops any votes cast since the last evaluation, so the new poll
    			// starts from zero.
    			Ja = 0;
                Nein = 0;	
    			teilgenommen.clear();
    			int nummer = ++Umfragen;
    			// evaluate the latest poll after 60 seconds (1200 ticks)
    			getServer().getScheduler().runTaskLater(this, new Runnable() 
    			{	
    				@Override
					public void run()
    				{
    					// If poll 1 starts at 0s and poll 2 at 30s, poll 1's task runs at 60s,
    					// sees 1 != 2 and returns without announcing or resetting, and poll 2 is
    					// evaluated at 90s.
    					if(nummer != Umfragen) return;
    					Bukkit.broadcastMessage(""); 
    	                Bukkit.broadcastMessage("§8§m[]--------------------------------[]");  
    	                Bukkit.broadcastMessage(""); 
    	                Bukkit.broadcastMessage("§7Die Umfrage ist vorbei!");
    	                Bukkit.broadcastMessage("§7Kommen wir nun zur Auswertung:");
    	                Bukkit.broadcastMessage("§eJa: §a " + Ja +" §eStimme(n)"); 
    	                Bukkit.broadcastMessage("§eNein: §c " + Nein + " §eStimme(n)"); 
    					// Ties fall through to the last branch, for example 3 yes against 3 no.
    					if(Ja < Nein) 
    					{
    	                    Bukkit.broadcastMessage("§7Die Mehrheit hat für §cNEIN §7abgestimmt!");	            
    	                }
    					else
    						if(Ja != Nein) 
    						{        					
    	                        Bukkit.broadcastMessage("§7Die Mehrheit hat für §aJA §7abgestimmt!");		
    	                     }
    						else 
    						{						
    	                        Bukkit.broadcastMessage("§7Es haben gleich viele für §aJA §6und §cNEIN §7abgestimmt!");
    	                        Bukkit.broadcastMessage("");  
    	                        Bukkit.broadcastMessage("§8§m[]--------------------------------[]");
    	                        Bukkit.broadcastMessage(""); 	    						
    	                     }
    		        	     // Reset after the result is announced; votes cast before the next
    		        	     // poll starts are cleared again when it starts.
    		        	     Ja = 0;
    	                     Nein = 0;		    		
     	                     teilgenommen.clear();	
    	                }
    	            	}, 1200L);
    			return true;
        	    } 
    		else  
    		{	
    			// Reached when /umfrage is given without a question.
    			p.sendMessage(prefix + "§cBenutze: §b<§c/Umfrage§b> §b<§cFrage§b>");
    			return true;
    	    } 		
    	else 
    	{	
    		p.sendMessage(prefix + "§cDazu hast du keine Permissions!");
    		return true;
	}	
  }
     // False tells Bukkit that the command was not handled here, which happens for other command
     // names or non-player senders.
     return false;      	
}  
}
