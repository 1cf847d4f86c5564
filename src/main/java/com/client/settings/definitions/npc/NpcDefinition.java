/*
 * Loads NPC definitions from an opcode-encoded data file, applies hard-coded per-id overrides, and
 * builds body and chathead models from the results. loadAll must run first. It reads npc.dat and
 * npc.idx, computes each entry's byte offset into the shared dataStream, and decodes every indexed
 * id once through getDefinition. getDefinition positions the shared stream and lets decode fill a
 * fresh instance. A switch on the id then replaces names, actions, models, colours, scales or
 * animations, sometimes by decoding a second entry on top or by copying another id's definition
 * with copyFrom. buildModel and getHeadModel first follow morphIds through getMorph, which reads
 * the client's config values, then assemble and recolor the parts; bodies are also lit, cached,
 * animated and scaled, and unload clears the shared static state.
 */
package com.client.settings.definitions.npc;

import com.client.settings.ByteStream;
import com.client.settings.VarBit;
import com.client.settings.FileUtils;
import com.client.settings.GameClient;

public final class NpcDefinition {

	    /**
	     * Cache of body models keyed by the npcId of the definition reached after morph
	     * resolution, created with 30 as its size argument. loadAll replaces it and unload sets it
	     * to null.
	     */
	    public static com.game.client.util.Cache modelCache = new com.game.client.util.Cache(30);

	    /**
	     * Client whose configValues array getMorph reads to pick a morph state; it must be
	     * assigned before any definition with morphIds is asked for a model.
	     */
	    public static GameClient client;
	    /**
	     * Shared reader over npc.dat. getDefinition sets its currentOffset before each decode, so
	     * one decode must finish before another repositions it; copyFrom only calls getDefinition
	     * after the outer decode has returned.
	     */
	    private static ByteStream dataStream;
	    /**
	     * Start offset of each entry in dataStream, indexed by NPC id. It is sized to the index
	     * count plus 5000, and slots at or past the count stay 0 because loadAll fills only the
	     * first count.
	     */
	    private static int[] dataOffsets;
	    /**
	     * Config index whose whole value is the morph state when varbitId is -1; -1 means none.
	     */
	    private int varpId;
	    /**
	     * Index into VarBit.varbits whose bit range of a config value selects the morph; it takes
	     * precedence over varpId, and -1 means none.
	     */
	    private int varbitId;
	    public int standAnim;
	    public int walkAnim;
	    public int runAnim;
	    /**
	     * Starts at -1 here, before the constructor runs, so it matches the other animation
	     * defaults.
	     */
	    public int rotateRightAnim = -1;
	    public int rotateLeftAnim;
	    public int combatLevel;
	    private int headIcon;
	    public int rotationSpeed;
	    /**
	     * Signed byte added to the base ambient of 64 when the body model is lit.
	     */
	    private int ambient;
	    /**
	     * Holds five times the decoded signed byte and is added to the base contrast of 850 when
	     * lighting.
	     */
	    private int contrast;
	    /**
	     * Third argument to scale in buildModel; 128 leaves the model unscaled on that axis.
	     */
	    private int horizontalScale;
	    /**
	     * Passed as both the first and second scale arguments in buildModel; 128 leaves the model
	     * unscaled.
	     */
	    private int verticalScale;
	    public String name;
	    /**
	     * Five menu slots; a null slot, including one decoded as "hidden", carries no option text.
	     */
	    public String[] actions;
	    /**
	     * Tile footprint; only a size of 1 marks the built model as singleTile.
	     */
	    public byte size;
	    /**
	     * Set by getDefinition before decoding and never copied by copyFrom, so it is also the
	     * modelCache key for this definition's body.
	     */
	    public long npcId;
	    /**
	     * Cleared by opcode 93 and by several overrides, and set true again by others after a copy
	     * or second decode.
	     */
	    public boolean clickable;
	    public boolean drawMinimapDot;
	    public boolean visible;
	    /**
	     * Paired with recolorTo by index: colour recolorFrom[i] becomes recolorTo[i] on both body
	     * and head models. The loops read recolorTo at every recolorFrom index, so recolorTo must
	     * be at least as long.
	     */
	    private int[] recolorFrom;
	    private int[] recolorTo;
	    /**
	     * Parts merged into the chathead; when null, getHeadModel returns null.
	     */
	    private int[] chatheadModelIds;
	    /**
	     * Parts merged into the body; buildModel reads its length on the resolved definition, so
	     * that definition must have this set.
	     */
	    public int[] modelIds;
	    /**
	     * Candidate definition ids indexed by morph state, with -1 meaning no definition for that
	     * state; decode makes it one longer than the count it reads.
	     */
	    public int[] morphIds;
	    /**
	     * Examine text kept as raw bytes; overrides fill it with String.getBytes, which uses the
	     * platform default charset.
	     */
	    public byte[] examine;
	    /**
	     * Twenty slots scanned by getDefinition before any decode; loadAll creates them as blank
	     * definitions whose npcId is -1.
	     */
	    private static NpcDefinition[] cachedDefs;
	    
	    /**
	     * Requires loadAll to have run and id to be below dataOffsets.length. A slot in cachedDefs
	     * whose npcId equals id is returned as is; otherwise a new instance is decoded from
	     * dataOffsets[id], patched by the switch, and its run and turn animations are filled from
	     * walk where they read 65535. Past the slot scan, each call returns a new object, so a
	     * caller that edits it does not affect later calls.
	     */
	    public static NpcDefinition getDefinition(int id) {
	        for(int idx = 0; idx < 20; ++idx) {
	            // The 4178 test makes that id always skip the slot match and go to a fresh decode.
	            if(id != 4178 && cachedDefs[idx].npcId == id) {
	                return cachedDefs[idx];
	            }
	        }
	        NpcDefinition def = new NpcDefinition();
	        // Every id decodes its own entry first, even ids whose override later decodes another
	        // entry or copies another definition over it.
	        dataStream.currentOffset = dataOffsets[id];
	        // Set before decode and overrides because neither decode nor copyFrom writes npcId, so
	        // copied and re-decoded definitions keep their own id as cache key.
	        def.npcId = id;
	        def.decode(dataStream);
	        // Overrides run after decode, so their values win. Cases that move the stream and call
	        // decode again write a second entry onto the same instance: fields that entry sets are
	        // overwritten, and fields it leaves out keep the first decode's values.
	        switch(id) {
	        case 315:
	        	// A fresh five-slot array drops every decoded action; slots not assigned stay
	        	// null, so here slot 1 is empty.
	        	def.actions = new String[5];
	            def.actions[0] = "Talk-To";
	            def.actions[2] = "Trade";
	            def.actions[3] = "Trade-emblems";
	            def.actions[4] = "Skull";
    		break;
	        case 496:
	        	def.name = "Big Whirlpool";
	        	break;
	        case 1277:
	        	def.name = "Green Ghost";
	        	def.combatLevel = 138;
	        	// A single-colour remap; the four ghost ids below differ from this one only in
	        	// name and recolorTo.
	        	def.recolorFrom = new int[] { 0 };
	        	def.recolorTo = new int[] { 22464 };
	        	break;
	        	case 1280:
	        	def.name = "Cyan Ghost";
	        	def.combatLevel = 138;
	        	def.recolorFrom = new int[] { 0 };
	        	def.recolorTo = new int[] { 33728 };
	        	break;
	        	case 1282:
	        	def.name = "Orange Ghost";
	        	def.combatLevel = 138;
	        	def.recolorFrom = new int[] { 0 };
	        	def.recolorTo = new int[] { 6073 };
	        	break;
	        	case 1284:
	        	def.name = "Purple Ghost";
	        	def.combatLevel = 138;
	        	def.recolorFrom = new int[] { 0 };
	        	def.recolorTo = new int[] { 51136 };
	        	break;
	        	case 1615:
    			def.actions = new String[5];
                def.name = "Abdul The Merchant";
    			def.actions[0] = "Talk-To";
    			def.actions[2] = "Trade-with";
    			def.actions[4] = null;
    			def.combatLevel = 0;
    		break;
	    	case 167:
		    	// Decodes entry 954 on top of this id's own data, then replaces the parts with the
		    	// single model 1390, clears the name, empties the actions and makes it
		    	// unclickable.
		    	dataStream.currentOffset = dataOffsets[954];
		    	def.decode(dataStream);
		    	def.modelIds = new int[1];
		    	def.modelIds[0] = 1390;
		    	def.name = null;
		    	def.actions = new String[5];
		    	def.combatLevel = 0;
		    	def.clickable = false;
		    break;
	    	case 2502:
				// The shop ids follow one pattern: take another entry's appearance by decoding it
				// on top, then set name, actions, a combat level of 0 and clickable.
				dataStream.currentOffset = dataOffsets[6060];
				def.decode(dataStream);
				def.actions = new String[5];
				def.actions[0] = "Trade-with";
				def.actions[2] = null;
				def.name = "Range Shop";
				def.combatLevel = 0;
				def.clickable = true;
			break;
	    	case 3341:
	    		def.actions = new String[5];
                def.name = "Rehab";
	    		def.actions[0] = "Talk-To";
			    break;
	    		// Four ids fall through to one shared body that gives the same two actions.
	    		case 394:
	    		case 395:
	    		case 396:
	    		case 397:
	    		def.actions = new String[5];
	            def.actions[0] = "Talk-to";
	            def.actions[2] = "Bank";
	            break;
	    		case 1603:
	    		def.actions = new String[5];
	            def.actions[0] = "Talk-To";
	            def.actions[2] = "Trade";
	            break;
	    		case 2501:
	    			dataStream.currentOffset = dataOffsets[3307];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.actions[0] = "Trade-with";
	    			def.actions[2] = null;
	    			def.name = "Melee Shop";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 8147:
	    			def.name = "Deadman Spectator";
	    			break;
	    		case 2503:
	    			dataStream.currentOffset = dataOffsets[3097];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.actions[0] = "Trade-with";
	    			def.actions[2] = null;
	    			def.name = "Magic Shop";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 2504:
	    			dataStream.currentOffset = dataOffsets[1025];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-To";
	    			// Each slot fills its own menu position, so all five positions are used here;
	    			// the @or1@ and @or2@ markers are kept in the text as written.
	    			def.actions[1] = "Trade @or1@Food & Potions";
	    			def.actions[2] = "Trade @or1@Amulet & Rings";
	    			def.actions[3] = "Trade @or2@F2P Items";
	    			def.actions[4] = "Trade @or2@Costumes";
	    			def.name = "Other Shops";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 2508:
	    			dataStream.currentOffset = dataOffsets[1174];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-to";
	    			def.actions[2] = "Quick-decant";
	    			def.name = "Abdullah";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 2507:
	    			dataStream.currentOffset = dataOffsets[2133];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.name = "Donator Shop";
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-To";
	    			def.actions[2] = "Trade-Items";
	    			def.actions[3] = "Trade-Pets";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 2510:
	    			dataStream.currentOffset = dataOffsets[954];
	    			def.decode(dataStream);
	    			def.modelIds = new int[1];
	    			def.modelIds[0] = 12117;
	    			def.name = "@cya@Universal Altar";
	    			def.actions  = new String[5];
	    			def.actions[0] = "Pray-at";
	    			def.actions[1] = "Swap-to @or1@Modern";
	    			def.actions[2] = "Swap-to @or1@Ancients";
	    			def.actions[3] = "Swap-to @or1@Lunar";
	    			def.combatLevel = 0;
	    			def.clickable = false;
	    			break;	
	    		case 2506:
	    			dataStream.currentOffset = dataOffsets[5523];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.name = "Voting Shop";
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-To";
	    			def.actions[2] = "Trade";
	    			def.actions[3] = "Trade-titles";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 2500:
    			// Built without a second decode: the single part, a size of 1 and the name are
    			// assigned directly over this id's own decoded data.
    			def.size = 1;
    			def.modelIds = new int[1];
    			def.modelIds[0] = 1286;
    			def.name = "<col=05f1ee>Dummy";
    			def.actions = new String[5];
    			def.actions[0] = "Attack";
    			def.clickable = false;
    			def.combatLevel = 0;
    		break;
	    		case 118:
	    		def.name = "Firemaking Tutor";
	            def.actions = new String[5];
	            def.actions[0] = "Talk-to";
	            def.actions[2] = "Trade";
	            break;
	    		case 3222:
	                def.name = "Mining Tutor";
	                def.actions = new String[5];
	                def.actions[0] = "Talk-to";
	                def.actions[2] = "Trade";
	                break;
	    		case 5789:
	                def.name = "Agility Tutor";
	                def.actions = new String[5];
	                def.actions[0] = "Talk-to";
	                def.actions[2] = "Trade";
	                break;
	    		case 1044:
	                def.name = "Fletching Tutor";
	                def.actions = new String[5];
	                def.actions[0] = "Talk-to";
	                def.actions[2] = "Trade";
	                break;
	    		case 2658:
	                def.name = "Cooking Tutor";
	                def.actions = new String[5];
	                def.actions[0] = "Talk-to";
	                def.actions[2] = "Trade";
	                break;
	    		case 2913:
	    			def.name = "Fishing Tutor";
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-to";
	    			def.actions[2] = "Trade";
	    			break;
	    		case 2509:
	    			dataStream.currentOffset = dataOffsets[954];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-to";
	    			def.actions[2] = "Quick-Fix";
	    			def.name = "Weird Old Man";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;	
	    		case 2505:
	    			dataStream.currentOffset = dataOffsets[5792];
	    			def.decode(dataStream);
	    			def.actions = new String[5];
	    			def.name = "Lottery Master";
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-To";
	    			def.actions[2] = "Quick-Add";
	    			def.actions[3] = "Lottery Status";
	    			def.combatLevel = 0;
	    			def.clickable = true;
	    			break;
	    		case 6797:
	                def.name = "Slayer Master";
	                def.actions = new String[5];
	                def.actions[0] = "Talk-To";
	                def.actions[2] = "Assignment";
	                def.actions[3] = "Trade";
	                def.actions[4] = "Rewards";
	                break;
	    		case 6873:
			        def.actions = new String[5];
                    def.name = "Nurse";
			        def.actions[0] = "Talk-To";
			        def.actions[2] = "Heal";
			        def.actions[3] = "Special";
			        def.combatLevel = 0;
			        def.clickable = true;
			        break;
			    case 3225:
			        def.name = "Smithing Tutor";
			        def.actions = new String[5];
			        def.actions[0] = "Talk-to";
			        def.actions[2] = "Trade";
			        break;
			    case 5810:
			        def.name = "Crafting Tutor";
			        def.actions = new String[5];
			        def.actions[0] = "Talk-to";
			        def.actions[2] = "Trade";
			        break;
			    case 3226:
			        def.actions = new String[5];
			        def.actions[0] = "Talk-to";
			        def.actions[2] = "Trade";
			        break;
			    case 6021:
			        def.name = "Gnome";
			        break;
			    case 1612:
			        // Stand, walk, run and both turn animations are all set explicitly, so the
			        // 65535 fallback after the switch does not change them.
			        def.standAnim = 808;
			        def.walkAnim = 819;
			        def.runAnim = 820;
			        def.rotateLeftAnim = 822;
			        def.rotateRightAnim = 821;
			        break;
			    case 5559:
	    		case 5560:
                def.actions = new String[5];
                def.actions[0] = "Talk-to";
                def.actions[1] = null;
                def.actions[2] = "Pick-up";
                def.actions[3] = "Metamorphosis";
                def.actions[4] = null;
                break;
	    		case 402:
    			def.actions = new String[5];
                def.name = "Mazchna (PKP Shop)";
    			def.actions[0] = "Talk-To";
    			def.actions[2] = "Trade-with";
    			def.actions[4] = null;
    			def.combatLevel = 0;
    		break;
    		case 1308:
        		def.actions = new String[5];
        		def.actions[0] = "Trade-with";
        		def.actions[2] = null;
        		def.actions[3] = null;
        		def.actions[4] = null;
        		def.combatLevel = 0;
        		break;
    		case 507:
	    		def.actions = new String[5];
	    		def.actions[0] = "Trade-with";
	    		def.actions[2] = null;
	    		def.actions[3] = null;
	    		def.actions[4] = null;
	    		def.combatLevel = 0;
	    	break;
	    	case 3216:
				def.name = "Skilling Master";
				def.actions = new String[5];
				def.actions[0] = "Talk-to";
				def.actions[2] = "Trade";
			break;
	    	case 3193:
				def.name = "Thieving Tutor";
				def.actions = new String[5];
				def.actions[0] = "Talk-to";
				def.actions[2] = "Trade";
			break;
	    	case 5435:
    			def.actions = new String[5];
                def.name = "Emily";
    			def.actions[0] = "Talk-To";
    			def.actions[2] = "Claim Reward";
    			def.actions[3] = "Egg Location";
    			def.actions[4] = null;
    			def.combatLevel = 0;
    			// Eight parts are merged in buildModel; no recolor is set here, so any decoded
    			// recolor still applies to them.
    			def.modelIds = new int[] { 3353, 390, 8786, 8846, 8784, 360, 353, 444 };
    		break;
	    	case 5452:
    			def.actions = new String[5];
                def.name = "Harald (item sets)";
    			def.actions[0] = "Talk-To";
    			def.actions[2] = "Trade-with";
    			def.actions[4] = null;
    			def.combatLevel = 0;
    		break;
	    	case 7307:
    			def.name = "Teleport Wizard";
    			def.actions = new String[5];
    			def.actions[0] = "Talk-To";
    			def.actions[2] = "Previous-Teleport";
    			def.combatLevel = 0;
    			break;
    		case 2511:
     	    	// The Ironvale cases all start from entry 954, then replace parts, animations and
     	    	// scales; 150 in both scales makes buildModel call scale(150, 150, 150).
     	    	dataStream.currentOffset = dataOffsets[954];
    	    	def.decode(dataStream);
    	    	def.name = "Ironvale Knight";
    	    	def.actions = new String[5];
    	    	def.actions[1] = "Attack";
    	    	def.combatLevel = 176;
    	    	// Eleven parts are listed in order; buildModel merges them into one model only
    	    	// when all are cached.
    	    	def.modelIds = new int[11];
    	    	def.modelIds[0] = 21873;
    	    	def.modelIds[1] = 28480;
    	    	def.modelIds[2] = 27649;
    	    	def.modelIds[3] = 3820;
    	    	def.modelIds[4] = 156;
    	    	def.modelIds[5] = 13307;
    	    	def.modelIds[6] = 5024;
    	    	def.modelIds[7] = 27638;
    	    	def.modelIds[8] = 9639;
    	    	def.modelIds[9] = 217;
    	    	def.modelIds[10] = 246;
    	    	def.standAnim = 7053;
    	    	def.walkAnim = 7052;
    	    	def.runAnim = 7052;
    	    	def.rotateLeftAnim = 7044;
    	    	def.rotateRightAnim = 7044;
    	    	def.verticalScale = 150;
    	    	def.horizontalScale = 150;
    	    	def.examine = "The real Ironvale Knight".getBytes();
    	    	def.clickable  = true;
    		break;
    		case 2512:
    	    	dataStream.currentOffset = dataOffsets[954];
    	    	def.decode(dataStream);
    	    	def.name = "Ironvale Saint";
    	    	def.actions = new String[5];
    	    	def.actions[1] = "Attack";
    	    	def.combatLevel = 176;
    	    	def.modelIds = new int[11];
    	    	def.modelIds[0] = 10691;
    	    	def.modelIds[1] = 28480;
    	    	def.modelIds[2] = 10702;
    	    	def.modelIds[3] = 10694;
    	    	def.modelIds[4] = 10688;
    	    	def.modelIds[5] = 13307;
    	    	def.modelIds[6] = 10693;
    	    	def.modelIds[7] = 10690;
    	    	def.modelIds[8] = 18981;
    	    	def.modelIds[9] = 217;
    	    	def.modelIds[10] = 246;
    	    	def.standAnim = 813;
    	    	def.walkAnim = 819;
    	    	def.runAnim = 820;
    	    	def.rotateLeftAnim = 822;
    	    	def.rotateRightAnim = 821;
    	    	def.verticalScale = 150;
    	    	def.horizontalScale = 150;
    	    	def.examine = "A very colorful magican.".getBytes();
    	    	def.clickable  = true;
    		break;
    		case 2513:
    	    	dataStream.currentOffset = dataOffsets[954];
    	    	def.decode(dataStream);
    	    	def.name = "Ironvale Archer";
    	    	def.actions = new String[5];
    	    	def.actions[1] = "Attack";
    	    	def.combatLevel = 176;
    	    	def.modelIds = new int[11];
    	    	def.modelIds[0] = 3378;
    	    	def.modelIds[1] = 28480;
    	    	def.modelIds[2] = 19839;
    	    	def.modelIds[3] = 28810;
    	    	def.modelIds[4] = 28809;
    	    	def.modelIds[5] = 13307;
    	    	def.modelIds[6] = 11411;
    	    	def.modelIds[7] = 4929;
    	    	def.modelIds[8] = 20422;
    	    	def.modelIds[9] = 217;
    	    	def.modelIds[10] = 246;
    	    	// Four pairs are set index by index: for example colour 5409 at index 0 becomes
    	    	// 115.
    	    	def.recolorFrom = new int[4];
    	    	def.recolorTo = new int[4];
    	    	def.recolorTo[0] = 115;
    	    	def.recolorTo[1] = 107;
    	    	def.recolorTo[2] = 10167;
    	    	def.recolorTo[3] = 10171;
    	    	def.recolorFrom[0] = 5409;
    	    	def.recolorFrom[1] = 5404;
    	    	def.recolorFrom[2] = 6449;
    	    	def.recolorFrom[3] = 7390;
    	    	def.standAnim = 808;
    	    	def.walkAnim = 819;
    	    	def.runAnim = 820;
    	    	def.rotateLeftAnim = 822;
    	    	def.rotateRightAnim = 821;
    	    	def.verticalScale = 150;
    	    	def.horizontalScale = 150;
    	    	def.examine = "Looks pretty weak.".getBytes();
    	    	def.clickable  = true;
    		break;
    		case 2514:
    	    	dataStream.currentOffset = dataOffsets[954];
    	    	def.decode(dataStream);
    	    	def.name = "Ironvale Champion";
    	    	def.actions = new String[5];
    	    	def.actions[1] = "Attack";
    	    	// A size of 3 leaves singleTile unset in buildModel.
    	    	def.size = 3;
    	    	def.combatLevel = 500;
    	    	def.recolorFrom = new int[] { 40 };
    	    	def.recolorTo = new int[] { 34 };
    	    	def.modelIds = new int[9];
    	    	def.modelIds[0] = 29616;
    	    	def.modelIds[1] = 14395;
    	    	def.modelIds[2] = 19258;
    	    	def.modelIds[3] = 27625;
    	    	def.modelIds[4] = 32678;
    	    	def.modelIds[5] = 13307;
    	    	def.modelIds[6] = 29250;
    	    	def.modelIds[7] = 17461;
    	    	def.modelIds[8] = 156;
    	    	// Only the stand animation is replaced, so walk, run and turn animations keep the
    	    	// values decoded from entry 954.
    	    	def.standAnim = 7518;
    	    	def.verticalScale = 200;
    	    	def.horizontalScale = 200;
    	    	def.examine = "One of Ironvale Best".getBytes();
    	    	def.clickable  = true;
    		break;
      		case 7500:
     	    	// 7500 and 7501 build identical definitions apart from npcId, so each gets its own
     	    	// modelCache entry.
     	    	dataStream.currentOffset = dataOffsets[99];
     			def.decode(dataStream);
     			def.actions = new String[5];
     			def.actions[1] = "Attack";
     			def.name = "Death Wing";
     			def.combatLevel = 93;
     			def.clickable = true;
     			def.size = 2;
     	    break;
      		
      		case 7501:
     	    	dataStream.currentOffset = dataOffsets[99];
     			def.decode(dataStream);
     			def.actions = new String[5];
     			def.actions[1] = "Attack";
     			def.name = "Death Wing";
     			def.combatLevel = 93;
     			def.clickable = true;
     			def.size = 2;
     	    break;
     	    
      		case 7502:
    			dataStream.currentOffset = dataOffsets[2];
    			def.decode(dataStream);
    			def.actions = new String[5];
    			def.actions[1] = "Attack";
    			def.name = "Spooky green boi";
    			def.combatLevel = 93;
    			def.clickable = true;
    			def.size = 2;
    	    break;
      		case 3077:
      			def.actions = new String[5];
      			def.name = "Santa";
      			def.actions[0] = "Talk-To";
      			def.combatLevel = 0;
      			def.clickable = true;
      			def.modelIds = new int[] { 28976, 28983, 28979, 28978, 28989, 28981, 32379, 2847 };
      			def.verticalScale = 170;
      			def.horizontalScale = 150;
      		break;
      		case 5721:
      			def.name = "MiniGame Shop";
      			break;
      		case 7029:
      			def.verticalScale = 200;
      			def.horizontalScale = 200;
      			break;
      		case 7152:
      			def.actions = new String[5];
      			def.actions[1] = "Attack";
      			def.rotateLeftAnim = 7233;
      			def.rotateRightAnim = 7233;
      			def.runAnim = 7234;
      			break;
      		case 7951:
      			def.name = "Skilling Tutor";
      			def.actions = new String[5];
      			def.actions[0] = "Talk-to";
      			def.actions[2] = "Trade";
      			break;
	        case 2515:
     	    	dataStream.currentOffset = dataOffsets[1465];
    	    	def.decode(dataStream);
    	    	def.name = "Bearded Gorilla";
    	    	def.actions = new String[5];
    	    	def.actions[1] = "Attack";
    	    	def.combatLevel = 141;
    	    	def.examine = "Don't bring a child nearby, RIP HARAMBE!".getBytes();
    	    	def.clickable  = true;
    		break;
	    		case 9000:
	    			// copyFrom runs getDefinition(4504), including any override for that id, and
	    			// replaces almost every field while npcId stays 9000. The four Big Bat ids
	    			// differ only in recolorTo.
	    			copyFrom(def, 4504);
	    			def.name = "Big Bat";
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			// Each colour maps to itself, so this variant keeps the source colours.
	    			def.recolorTo = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.size = 5;
	    			def.verticalScale = 600;
	    			def.horizontalScale = 200;
	    			def.combatLevel = 186;
	    			break;
	    		case 9001:
	    			copyFrom(def, 4504);
	    			def.name = "Big Bat";
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {127, 127, 127, 127, 127, 20, 127, 127, 127, 8, 12};
	    			def.size = 5;
	    			def.verticalScale = 600;
	    			def.horizontalScale = 200;
	    			def.combatLevel = 186;
	    			break;
	    		case 9002:
	    			copyFrom(def, 4504);
	    			def.name = "Big Bat";
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {926, 926, 926, 926, 926, 20, 926, 926, 926, 8, 12};
	    			def.size = 5;
	    			def.verticalScale = 600;
	    			def.horizontalScale = 200;
	    			def.combatLevel = 186;
	    			break;
	    		case 9003:
	    			copyFrom(def, 4504);
	    			def.name = "Big Bat";
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {-10342, -10342, -10342, -10342, -10342, 20, -10342, -10342, -10342, 8, 12};
	    			def.size = 5;
	    			def.verticalScale = 600;
	    			def.horizontalScale = 200;
	    			def.combatLevel = 186;
	    			break;
	    		case 9004:
	    			copyFrom(def, 5567);
	    			def.clickable = true;
	    			def.actions = new String[5];
	    			def.actions[0] = "Talk-To";
	    			def.actions[2] = "Bat-Locations";
	    			// A single chathead part, so getHeadModel can return a model for this id.
	    			def.chatheadModelIds = new int[] { 149 };
	    	    break;
	    		case 9005:
	    			copyFrom(def, 954);
	    			def.name = "Gargur";
	    			// Ten parts replace the copied model list; the recolor pairs below line up
	    			// with each other index by index, not with the parts.
	    			def.modelIds = new int[] {393, 168, 34628, 26279, 21873, 314, 6664, 290, 13307, 31819};
	    			def.recolorFrom = new int[] {22416, 22424, 127, 5916, 488, 912, 24082, 22168, 22156, 920};
	    			def.recolorTo = new int[] {4, 16, -14425, 127, 127, 119, 94, -27417, 107, 119};
	    			break;

	    		case 9006:
	    	        copyFrom(def, 2884);
	    	        def.name = "Magic Master";
	    	        def.combatLevel = 126;
	    	        def.actions = new String[5];
	    	        def.actions[0] = "Talk-to";
	    	        def.modelIds = new int[] { 393, 32655, 34149, 28445, 14402,
	    	                32657, 32658, 11050, 32653, 13307, 29249 };
	    	        def.recolorFrom = new int[] { 926, 7700, 11200, 6032, 41666,
	    	                41783, 17467 };
	    	        def.recolorTo = new int[] { 10714, 127, 43943, 10714, 42925,
	    	                42913, 21947 };
	    	        def.standAnim = 813;
	    	        def.walkAnim = 1205;
	    	        def.rotateRightAnim = 1207;
	    	        def.rotateLeftAnim = 1208;
	    	        def.runAnim = 1209;
	    	        break;

	    	    case 9007:
	    	        copyFrom(def, 2884);
	    	        def.name = "Melee Master";
	    	        def.combatLevel = 126;
	    	        def.actions = new String[5];
	    	        def.actions[0] = "Talk-to";
	    	        def.modelIds = new int[] { 393, 14395, 33103, 31227, 28446,
	    	                27636, 28826, 35376, 27625, 13307, 29250 };
	    	        // Empty but non-null arrays: the recolor loops run zero times, so the colour
	    	        // pairs copied from 2884 are dropped.
	    	        def.recolorFrom = new int[] {  };
	    	        def.recolorTo = new int[] {  };
	    	        def.standAnim = 808;
	    	        def.walkAnim = 1660;
	    	        def.rotateRightAnim = 1660;
	    	        def.rotateLeftAnim = 1660;
	    	        def.runAnim = 823;
	    	        break;
	    	        
	    		case 9010:
	    			copyFrom(def, 4504);
	    			// The two-argument overload also puts "Metamorphosis" in slot 3 and does not
	    			// touch scale, so the scales set just after are the only ones applied.
	    			setupPickable(def, "Tiny Bat");
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.verticalScale = 70;
		   		 	def.horizontalScale = 100;
	    			break;
	    		case 9011:
	    			copyFrom(def, 4504);
	    			setupPickable(def, "Tiny Bat");
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {127, 127, 127, 127, 127, 127, 127, 127, 127, 8, 12};
	    			def.verticalScale = 70;
		   		 	def.horizontalScale = 100;
	    			break;
	    		case 9012:
	    			copyFrom(def, 4504);
	    			setupPickable(def, "Tiny Bat");
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {926, 926, 926, 926, 926, 926, 926, 926, 926, 8, 12};
	    			def.verticalScale = 70;
		   		 	def.horizontalScale = 100;
	    			break;
	    		case 9013:
	    			copyFrom(def, 4504);
	    			setupPickable(def, "Tiny Bat");
	    			def.recolorFrom = new int[] {-22502, 28, 33, 24, 906, 20, -22390, 5400, 29113, 8, 12};
	    			def.recolorTo = new int[] {-10342, -10342, -10342, -10342, -10342, -10342, -10342, -10342, -10342, 8, 12};
	    			def.verticalScale = 70;
		   		 	def.horizontalScale = 100;
	    			break;
	    			
	    		case 10000:
	    			copyFrom(def, 2907);
	    			// The three-argument overload sets both scales to 65, which differs from 128,
	    			// so buildModel calls scale(65, 65, 65).
	    			setupPickable(def, "Sabre-toothed Kyatt", 65);
	    			break;
	    		case 10001:
	    			copyFrom(def, 5955);
	    			setupPickable(def, "Camel", 68);
	    			break;
	    		case 10002:
	    			copyFrom(def, 2207);
	    			setupPickable(def, "Growler", 57);
	    			break;
	    		case 10003:
	    			copyFrom(def, 7409);
	    			setupPickable(def, "Night Beast", 36);
	    			break;
	    		case 10004:
	    			copyFrom(def, 2644);
	    			setupPickable(def, "Carpet Cats", 63);
	    			break;
	    		case 10005:
	    			copyFrom(def, 8098);
	    			setupPickable(def, "Galvek", 19);
	    			break;
	    		case 10006:
	    			copyFrom(def, 6296);
	    			setupPickable(def, "Bloodhound", 100);
	    			break;
	    		case 10007:
	    			copyFrom(def, 4927);
	    			setupPickable(def, "Firebird", 65);
	    			break;
	    		case 10008:
	    			copyFrom(def, 5317);
	    			setupPickable(def, "Eagle", 20);
	    			break;
	    		case 10009:
	    			copyFrom(def, 2640);
	    			setupPickable(def, "Black Panther", 70);
	    			break;
	    		case 10010:
	    			copyFrom(def, 5194);
	    			setupPickable(def, "Baby Green Dragon", 43);
	    			break;
	    		case 10011:
	    			copyFrom(def, 241);
	    			setupPickable(def, "Baby Blue Dragon", 43);
	    			break;
	    		case 10012:
	    			copyFrom(def, 244);
	    			setupPickable(def, "Baby Red Dragon", 43);
	    			break;
	    		case 10013:
	    			copyFrom(def, 4676);
	    			setupPickable(def, "Mine Cart", 70);
	    			break;
	    		case 10014:
	    			copyFrom(def, 3291);
	    			setupPickable(def, "Postie Pete", 100);
	    			break;
	    		case 10015:
	    			copyFrom(def,233);
	    			setupPickable(def, "Penguin", 90);
	    			break;
	    		case 10016:
	    			copyFrom(def, 5975);
	    			setupPickable(def, "Flying Book", 90);
	    			break;
	    		case 10017:
	    			copyFrom(def, 7584);
	    			setupPickable(def, "Ice Demon", 32);
	    			break;
	    		case 10018:
	    			copyFrom(def, 111);
	    			setupPickable(def, "Dog", 90);
	    			break;
	    		case 10019:
	    			copyFrom(def, 2206);
	    			setupPickable(def, "Starlight", 62);
	    			break;
	    		case 10020:
	    			copyFrom(def, 479);
	    			setupPickable(def, "Small Frog", 40);
	    			break;
	    		case 10021:
	    			copyFrom(def, 5833);
	    			setupPickable(def, "Frog King", 70);
	    			break;
	    		case 10022:
	    			copyFrom(def, 2695);
	    			setupPickable(def, "Little Lamb", 82);
	    			break;
	    			
	    		case 10023:
	    			copyFrom(def, 5726);
	    			setupPickable(def, "Sheep", 82);
	    			break;
	    		case 10024:
	    			copyFrom(def, 2811);
	    			setupPickable(def, "Piglet", 100);
	    			break;
	    		case 10025:
	    			copyFrom(def, 2125);
	    			setupPickable(def, "Badger", 95);
	    			break;
	    		case 10026:
	    			copyFrom(def, 23);
	    			setupPickable(def, "Monkey", 135);
	    			break;
	    		case 10027:
	    			copyFrom(def, 450);
	    			setupPickable(def, "Crawling Hand", 78);
	    			break;
	    		case 10028:
	    			copyFrom(def, 964);
	    			setupPickable(def, "Hellpuppy", 130);
	    			break;
	    		case 10029:
	    			copyFrom(def, 463);
	    			setupPickable(def, "Lizard", 40);
	    			break;
	    		case 10030:
	    			copyFrom(def, 3901);
	    			setupPickable(def, "Fox", 130);
	    			break;
	    		case 10031:
	    			copyFrom(def, 5816);
	    			setupPickable(def, "Yak", 70);
	    			break;
	    		case 10032:
	    			copyFrom(def, 1831);
	    			setupPickable(def, "Swan", 68);
	    			break;
	    		case 10033:
	    			copyFrom(def, 1258);
	    			setupPickable(def, "Fluffie", 100);
	    			break;
	    		case 10034:
	    			copyFrom(def, 7024);
	    			setupPickable(def, "Purple Unicorn", 62);
	    			break;
	    		case 10035:
	    			copyFrom(def, 7566);
	    			setupPickable(def, "Vasula", 23);
	    			break;
	    		case 10036:
	    			copyFrom(def, 7531);
	    			setupPickable(def, "Vespula", 24);
	    			break;
	    		case 10037:
	    			copyFrom(def, 116);
	    			setupPickable(def, "Wolf", 77);
	    			break;
	    		case 10038:
	    			copyFrom(def, 7955);
	    			setupPickable(def, "Baby Black Dragon", 43);
	    			// setupPickable does not touch colours, so these pairs replace the copied ones
	    			// whichever runs first.
	    			def.recolorFrom = new int[]{910, 912, 1938, 1814, 2588, 2469};
	    			def.recolorTo = new int[]{11140, 11140, 11140, 11140, 11140, 11140};
	    			break;
	    		case 10039:
	    			copyFrom(def, 7527);
	    			setupPickable(def, "Vanguard", 40);
	    			break;
	    		case 10040:
	    			copyFrom(def, 7541);
	    			setupPickable(def, "Tekton", 29);
	    			break;
	    		case 10041:
	    			copyFrom(def, 6323);
	    			setupPickable(def, "Baby Roc", 27);
	    			break;
	    		case 10042:
	    			copyFrom(def, 7394);
	    			setupPickable(def, "Flaming Pyrelord", 60);
	    			break;
	    		case 10043:
	    			copyFrom(def, 7888);
	    			setupPickable(def, "Baby Dusk", 26);
	    			break;
	    		case 10044:
	    			copyFrom(def, 7795);
	    			setupPickable(def, "Baby Wyvern", 36);
	    			break;
	    			
	    		case 10100:
	    			// Copies the same source as 10028 but uses scale 120 instead of 130.
	    			copyFrom(def, 964);
	    			setupPickable(def, "Hellpuppy", 120);
	    			break;
	    		case 10101:
	    			copyFrom(def, 7702);
	    			setupPickable(def, "Jal-Xil", 28);
	    			break;
	    		case 10102:
	    			copyFrom(def, 7037);
	    			setupPickable(def, "Aviansie", 45);
	    			break;
	    		case 10103:
	    			copyFrom(def, 326);
	    			setupPickable(def, "Genie", 80);
	    			break;
	    		case 10104:
	    			copyFrom(def, 7108);
	    			setupPickable(def, "Nieve", 65);
	    			break;
	    		case 10105:
	    			copyFrom(def, 5523);
	    			setupPickable(def, "Vannaka", 65);
	    			break;
	    		case 10106:
	    			copyFrom(def, 1703);
	    			setupPickable(def, "Shifter", 85);
	    			break;
	    		case 10107:
	    			copyFrom(def, 7858);
	    			setupPickable(def, "Justiciar", 45);
	    			break;
	    		case 10108:
	    			copyFrom(def, 6636);
	    			setupPickable(def, "White KBD", 35);
	    			// Seven source colours all map to 127, replacing whatever recolor 6636 had.
	    			def.recolorFrom = new int[] {10378, 10502, 11140, 33, 24, 11138, 5206};
	    			def.recolorTo = new int[] {127, 127, 127, 127, 127, 127, 127};
	    			break;
	        // Ids with no case keep exactly what decode read from their own entry.
	        default:
	        	
	        	break;
	        }
	        
	        // Unset turn and run animations fall back to the walk animation
	        if(def.runAnim == 65535) {
	            // For example, an opcode 17 entry storing 65535 for run gives runAnim equal to
	            // walkAnim. A -1 left by the constructor is not matched and stays -1.
	            def.runAnim = def.walkAnim;
	        }
	        
	        if(def.rotateRightAnim == 65535) {
	            def.rotateRightAnim = def.walkAnim;
	        }
	        
	        if(def.rotateLeftAnim == 65535) {
	        	def.rotateLeftAnim = def.walkAnim;
	        }
	        // Returned without being stored in cachedDefs.
	        return def;
	    }
	    /**
	     * Fetches sourceId through getDefinition, so the source's own override applies first, then
	     * overwrites target's fields with it; npcId is not copied, so target keeps its own id and
	     * cache key.
	     */
	    private static void copyFrom(NpcDefinition target, int sourceId) {
		        // Runs after target's own decode has finished, so moving dataStream here does not
		        // disturb it.
		        NpcDefinition source = getDefinition(sourceId);
		        target.varpId = source.varpId;
		        target.varbitId = source.varbitId;
		        target.standAnim = source.standAnim;
		        target.walkAnim = source.walkAnim;
		        target.runAnim = source.runAnim;
		        target.rotateRightAnim = source.rotateRightAnim;
		        target.rotateLeftAnim = source.rotateLeftAnim;
		        target.combatLevel = source.combatLevel;
		        target.headIcon = source.headIcon;
		        target.rotationSpeed = source.rotationSpeed;
		        target.ambient = source.ambient;
		        target.contrast = source.contrast;
		        target.horizontalScale = source.horizontalScale;
		        target.verticalScale = source.verticalScale;
		        target.name = source.name;
		        // When the source has no actions, target keeps its own decoded actions instead of
		        // becoming null, unlike the array fields below.
		        if (source.actions != null) {
		            target.actions = source.actions.clone();
		        }
		        target.size = source.size;
		        target.clickable = source.clickable;
		        target.drawMinimapDot = source.drawMinimapDot;
		        target.visible = source.visible;
		        if (source.recolorFrom != null) {
		            // Each array is cloned, so later edits to target's arrays, such as overwriting
		            // a recolor entry, leave the source definition's arrays unchanged.
		            target.recolorFrom = source.recolorFrom.clone();
		        } else {
		            target.recolorFrom = null;
		        }
		        if (source.recolorTo != null) {
		            target.recolorTo = source.recolorTo.clone();
		        } else {
		            target.recolorTo = null;
		        }
		        if (source.chatheadModelIds != null) {
		            target.chatheadModelIds = source.chatheadModelIds.clone();
		        } else {
		            target.chatheadModelIds = null;
		        }
		        if (source.modelIds != null) {
		            target.modelIds = source.modelIds.clone();
		        } else {
		            target.modelIds = null;
		        }
		        if (source.morphIds != null) {
		            target.morphIds = source.morphIds.clone();
		        } else {
		            target.morphIds = null;
		        }
		        if (source.examine != null) {
		            target.examine = source.examine.clone();
		        } else {
		            target.examine = null;
		        }
	    }
	    
	    /**
	     * Turns a copied definition into a small non-clickable follower with Talk-to and Pick-up
	     * only, a combat level of 0, size 1, and the same scale on both axes; for example, 82
	     * makes buildModel scale by (82, 82, 82).
	     */
	    private static void setupPickable(NpcDefinition def, String name, int scale) {
	        def.name = name;
	        def.clickable = false;
	        def.actions = new String[5];
	        def.actions[0] = "Talk-to";
	        def.actions[1] = null;
	        def.actions[2] = "Pick-up";
	        def.actions[3] = null;
	        def.actions[4] = null;
	        def.combatLevel = 0;
	        def.size = 1;
	        def.verticalScale = scale;
	        def.horizontalScale = scale;
	    }	    
	    
	    /**
	     * Same as the three-argument version but also offers Metamorphosis in slot 3 and leaves
	     * both scales as they were.
	     */
	    private static void setupPickable(NpcDefinition def, String name) {
	        def.name = name;
	        def.clickable = false;
	        def.actions = new String[5];
	        def.actions[0] = "Talk-to";
	        def.actions[1] = null;
	        def.actions[2] = "Pick-up";
	        def.actions[3] = "Metamorphosis";
	        def.actions[4] = null;
	        def.combatLevel = 0;
	        def.size = 1;
	    }


		/**
		 * Resolves morphs, then builds or reuses the cached lit body of the resolved definition
		 * and copies it into Model.sharedModel to apply frames and scale. It returns null while a
		 * morph resolves to nothing or any part is not yet cached. The returned object is the one
		 * held in Model.sharedModel, not a new model.
		 */
		public final com.game.client.graphics.models.Model buildModel(int secondaryFrame, int primaryFrame, int nextFrame, int frameLength, int frameCycle, int[] interleaveOrder) {
	        NpcDefinition def = this;
	        // Each step picks the next definition from the current config values; a step that
	        // gives null ends the build with null.
	        while(def.morphIds != null) {
	            def = def.getMorph();
	            if(def == null) {
	                return null;
	            }
	        }
	        com.game.client.graphics.models.Model model;
	        // Keyed by the resolved definition's npcId, so two morph states share an entry only
	        // when they resolve to the same id.
	        if((model = (com.game.client.graphics.models.Model)modelCache.get(def.npcId)) == null) {
	            boolean missing = false;
	            int i;
	            // Every part is checked before anything is built; one absent part returns null
	            // without caching, so a later call tries again.
	            for(i = 0; i < def.modelIds.length; ++i) {
	                if(!com.game.client.graphics.models.Model.isCached(def.modelIds[i])) {
	                    missing = true;
	                }
	            }
	            if(missing) {
	                return null;
	            }
	            com.game.client.graphics.models.Model[] parts = new com.game.client.graphics.models.Model[def.modelIds.length];
	            for(i = 0; i < def.modelIds.length; ++i) {
	                parts[i] = com.game.client.graphics.models.Model.getModel(def.modelIds[i]);
	            }
	            // A single part is used as is, without being merged.
	            if(parts.length == 1) {
	                model = parts[0];
	            } else {
	                model = new com.game.client.graphics.models.Model(parts.length, parts);
	            }
	            if(def.recolorFrom != null) {
	                // Indexes recolorTo with recolorFrom's length, which is why the two arrays
	                // must line up.
	                for(i = 0; i < def.recolorFrom.length; ++i) {
	                    model.recolor(def.recolorFrom[i], def.recolorTo[i]);
	                }
	            }
	            // Skeleton preparation and lighting happen before caching, so a cached model keeps
	            // the lighting from its first build.
	            model.prepareSkeleton();
	            // For example, ambient -10 and a contrast byte of 3 (stored as 15) give light(54,
	            // 865, -30, -50, -30, true).
	            model.light(64 + def.ambient, 850 + def.contrast, -30, -50, -30, true);
	            modelCache.put(model, def.npcId);
	        }
	        com.game.client.graphics.models.Model animated;
	        (animated = com.game.client.graphics.models.Model.sharedModel).copyFrom(model, com.game.client.data.anim.AnimUtil.maskOf(primaryFrame) & com.game.client.data.anim.AnimUtil.maskOf(secondaryFrame) & com.game.client.data.anim.AnimUtil.maskOf(nextFrame));
	        // With primary and secondary frames both set, the two are interleaved by
	        // interleaveOrder; with only primary and next, primary is tweened toward next by
	        // frameCycle over frameLength; with only primary, that frame is applied; with primary
	        // -1, no frame is applied.
	        if(primaryFrame != -1 && secondaryFrame != -1) {
	            animated.applyInterleavedFrames(interleaveOrder, secondaryFrame, primaryFrame);
	        } else if(primaryFrame != -1 && nextFrame != -1) {
	            animated.applyTweenedFrame(primaryFrame, nextFrame, frameCycle, frameLength);
	        } else if(primaryFrame != -1) {
	            animated.applyFrame(primaryFrame);
	        }
	        // Skipped when both scales are 128; otherwise verticalScale goes in the first two
	        // arguments and horizontalScale in the third.
	        if(def.verticalScale != 128 || def.horizontalScale != 128) {
	            animated.scale(def.verticalScale, def.verticalScale, def.horizontalScale);
	        }
	        // Bounds are taken after frames and scale, so they match the pose that is returned.
	        animated.calculateBounds();
	        animated.faceGroups = null;
	        animated.vertexGroups = null;
	        // Only sets the flag for size 1; nothing here sets it back to false for other sizes.
	        if(def.size == 1) {
	            animated.singleTile = true;
	        }
	        return animated;
	    }
	    
	    /**
	     * Resolves morphs like buildModel, then merges the resolved definition's chathead parts
	     * and applies the body recolor pairs. It returns null when a morph gives nothing, no
	     * chathead parts are defined, or any part is not yet cached. There is no caching, lighting
	     * or animation, and with several parts each call merges a new model.
	     */
	    public final com.game.client.graphics.models.Model getHeadModel() {
	        NpcDefinition def = this;
	        while(def.morphIds != null) {
	            def = def.getMorph();
	            if(def == null) {
	                return null;
	            }
	        }
	        if(def.chatheadModelIds == null) {
	            return null;
	        } else {
	            boolean missing = false;
	            for(int i = 0; i < def.chatheadModelIds.length; ++i) {
	                if(!com.game.client.graphics.models.Model.isCached(def.chatheadModelIds[i])) {
	                    missing = true;
	                }
	            }
	            if(missing) {
	                return null;
	            } else {
	                com.game.client.graphics.models.Model[] parts = new com.game.client.graphics.models.Model[def.chatheadModelIds.length];
	                for(int i = 0; i < def.chatheadModelIds.length; ++i) {
	                    parts[i] = com.game.client.graphics.models.Model.getModel(def.chatheadModelIds[i]);
	                }
	                com.game.client.graphics.models.Model model;
	                if(parts.length == 1) {
	                    model = parts[0];
	                } else {
	                    model = new com.game.client.graphics.models.Model(parts.length, parts);
	                }
	                // Uses the same recolor pairs as the body, so head and body colours change
	                // together.
	                if(def.recolorFrom != null) {
	                    for(int i = 0; i < def.recolorFrom.length; ++i) {
	                        model.recolor(def.recolorFrom[i], def.recolorTo[i]);
	                    }
	                    return model;
	                } else {
	                    return model;
	                }
	            }
	        }
	    }
	    
	    /**
	     * Picks this definition's current form from client config values, with varbitId taking
	     * precedence over varpId. It returns null when neither is set, the varbit index is beyond
	     * VarBit.varbits, the state falls outside morphIds, or the entry is -1; otherwise it
	     * returns a fresh getDefinition of that entry.
	     */
	    public final NpcDefinition getMorph() {
	        int state = -1;
	        if(varbitId != -1) {
	            if(varbitId < VarBit.varbits.length) {
	                VarBit varBit;
	                int configId = (varBit = VarBit.varbits[varbitId]).configId;
	                int lowBit = varBit.lowBit;
	                int highBit = varBit.highBit;
	                // For example, lowBit 4 and highBit 7 use GameClient.bitMasks[3], and the
	                // config value is shifted right by 4 first so bits 4 to 7 reach the bottom
	                // before masking.
	                int mask = GameClient.bitMasks[highBit - lowBit];
	                state = client.configValues[configId] >> lowBit & mask;
	            }
	        } else if(varpId != -1) {
	            state = client.configValues[varpId];
	        }
	        // For example, with morphIds {-1, 812} a state of 1 returns getDefinition(812), while
	        // a state of 0 or 2 returns null.
	        return state >= 0 && state < morphIds.length && morphIds[state] != -1?getDefinition(morphIds[state]):null;
	    }

		/**
		 * Must run before any other method here, because it creates the cache, stream, offsets and
		 * slots they use. It also decodes every indexed id once, discarding the results, so each
		 * override, and each copyFrom chain it starts, runs during loading.
		 */
		public static void loadAll() {
            int count;
	        modelCache = new com.game.client.util.Cache(30);
	        dataStream = new ByteStream(FileUtils.readFile(com.client.settings.io.CacheDirectory.getPath() + "Config/other/npc.dat"));
	        ByteStream indexStream;
	        // The index starts with an unsigned short count, followed by one unsigned short per
	        // entry giving that entry's length in npc.dat.
	        dataOffsets = new int[(count = (indexStream = new ByteStream(FileUtils.readFile(com.client.settings.io.CacheDirectory.getPath() + "Config/other/npc.idx"))).readUnsignedShort()) + 5000];
	        // Entries start after the two-byte count at the head of the data file
	        int offset = 2;
	        // For example, entry lengths 10 and 20 give offsets 2, 12 and then 32 for the third
	        // entry.
	        for(int i = 0; i < count; ++i) {
	            dataOffsets[i] = offset;
	            offset += indexStream.readUnsignedShort();
	        }
	        // Fresh slots with npcId -1 are created before the decode loop, because getDefinition
	        // scans them on every call.
	        cachedDefs = new NpcDefinition[20];
	        for(int i = 0; i < 20; ++i) {
	            cachedDefs[i] = new NpcDefinition();
	        }
	        // The returned definitions are not stored; only side effects such as reads of
	        // dataStream happen here.
	        for(int i = 0; i < count; ++i) {
	            getDefinition(i);
	        }
		}
		
		/**
		 * Releases every shared structure; getDefinition and buildModel dereference these fields,
		 * so loadAll must run again before either is used.
		 */
		public static void unload() {
	        modelCache = null;
	        dataOffsets = null;
	        cachedDefs = null;
	        dataStream = null;
		}

	    /**
	     * Reads opcode records from the stream's current position until a 0 opcode, setting the
	     * field each one names. Fields without a record keep their current values, which lets
	     * getDefinition layer a second entry over a first.
	     */
	    private void decode(ByteStream stream) {
	        int opcode;
	        while((opcode = stream.readUnsignedByte()) != 0) {
	            if(opcode == 1) {
	                int count = stream.readUnsignedByte();
	                this.modelIds = new int[count];
	                for(int i = 0; i < count; ++i) {
	                    this.modelIds[i] = stream.readUnsignedShort();
	                }
	            } else if(opcode == 2) {
	                this.name = stream.readString();
	            } else if(opcode == 3) {
	                // Examine text stays as raw bytes rather than being turned into a String.
	                this.examine = stream.readBytes();
	            } else if(opcode == 12) {
	                // Signed, so stored values above 127 come back negative.
	                this.size = stream.readSignedByte();
	            } else if(opcode == 13) {
	                this.standAnim = stream.readUnsignedShort();
	            } else if(opcode == 14) {
	                this.walkAnim = stream.readUnsignedShort();
	            } else if(opcode == 17) {
	                // Four shorts in the order walk, run, turn left, turn right; 65535 in any of
	                // them is later replaced by walk where getDefinition checks.
	                this.walkAnim = stream.readUnsignedShort();
	                this.runAnim = stream.readUnsignedShort();
	                this.rotateLeftAnim = stream.readUnsignedShort();
	                this.rotateRightAnim = stream.readUnsignedShort();
	            } else if(opcode >= 30 && opcode < 40) {
	                if(this.actions == null) {
	                    this.actions = new String[5];
	                }
	                // The slot is the opcode minus 30; for example, opcode 32 fills actions[2].
	                this.actions[opcode - 30] = stream.readString();
	                if(this.actions[opcode - 30].equalsIgnoreCase("hidden")) {
	                    this.actions[opcode - 30] = null;
	                }
	            } else if(opcode == 40) {
	                int count = stream.readUnsignedByte();
	                // Pairs are stored interleaved in the stream: source colour, then its
	                // replacement, for each entry.
	                this.recolorFrom = new int[count];
	                this.recolorTo = new int[count];
	                for(int i = 0; i < count; ++i) {
	                    this.recolorFrom[i] = stream.readUnsignedShort();
	                    this.recolorTo[i] = stream.readUnsignedShort();
	                }
	            } else if(opcode == 60) {
	                int count = stream.readUnsignedByte();
	                this.chatheadModelIds = new int[count];
	                for(int i = 0; i < count; ++i) {
	                    this.chatheadModelIds[i] = stream.readUnsignedShort();
	                }
	            } else if(opcode == 90) {
	                // Opcodes 90 to 92 each read and discard a short so later opcodes stay
	                // aligned.
	                stream.readUnsignedShort();
	            } else if(opcode == 91) {
	                stream.readUnsignedShort();
	            } else if(opcode == 92) {
	                stream.readUnsignedShort();
	            } else if(opcode == 93) {
	                this.clickable = false;
	            } else if(opcode == 95) {
	                this.combatLevel = stream.readUnsignedShort();
	            } else if(opcode == 97) {
	                this.verticalScale = stream.readUnsignedShort();
	            } else if(opcode == 98) {
	                this.horizontalScale = stream.readUnsignedShort();
	            } else if(opcode == 99) {
	                this.drawMinimapDot = true;
	            } else if(opcode == 100) {
	                this.ambient = stream.readSignedByte();
	            } else if(opcode == 101) {
	                // For example, a stored byte of 3 gives 15, which buildModel adds to 850.
	                this.contrast = stream.readSignedByte() * 5;
	            } else if(opcode == 102) {
	                this.headIcon = stream.readUnsignedShort();
	            } else if(opcode == 103) {
	                this.rotationSpeed = stream.readUnsignedShort();
	            } else if(opcode == 106) {
	                // 65535 in either id becomes -1, the value getMorph treats as unset.
	                this.varbitId = stream.readUnsignedShort();
	                if(this.varbitId == 65535) {
	                    this.varbitId = -1;
	                }
	                this.varpId = stream.readUnsignedShort();
	                if(this.varpId == 65535) {
	                    this.varpId = -1;
	                }
	                int count = stream.readUnsignedByte();
	                // Holds one more entry than the count read, since the loop runs from 0 to
	                // count inclusive.
	                this.morphIds = new int[count + 1];
	                for(int i = 0; i <= count; ++i) {
	                    this.morphIds[i] = stream.readUnsignedShort();
	                    if(this.morphIds[i] == 65535) {
	                        this.morphIds[i] = -1;
	                    }
	                }
	            } else if(opcode == 107) {
	                this.visible = false;
	            }
	        }
	    }
	    /**
	     * Defaults for ids whose records omit a field: no varbit or varp, no animations, size 1,
	     * both scales 128 so buildModel skips scaling, rotation speed 32, clickable, visible and
	     * no minimap dot; getDefinition replaces npcId after construction.
	     */
	    public NpcDefinition() {
	        this.varbitId = -1;
	        this.runAnim = -1;
	        this.varpId = -1;
	        this.combatLevel = -1;
	        this.walkAnim = -1;
	        this.size = 1;
	        this.headIcon = -1;
	        this.standAnim = -1;
	        this.npcId = -1L;
	        this.rotationSpeed = 32;
	        this.rotateLeftAnim = -1;
	        this.visible = true;
	        this.horizontalScale = 128;
	        this.clickable = true;
	        this.verticalScale = 128;
	        this.drawMinimapDot = false;
	    }
}
