package com.music.track;

import com.client.settings.GameClient;

/**
 * Each Track ties a title to one rectangle of map coordinates plus three numbers: regionId,
 * cacheId and trackIndex. The constructor is private, so instances come only from the static table
 * in this class. A title with several areas gets one row per rectangle, and every such row repeats
 * the same three numbers. For example, "Alone" passes 102, 4289, 5 for both of its boxes.
 */
public final class Track {
	/**
	 * Static, so it holds one value shared by the whole class, not one per track.
	 */
	public static SoundConstants player;
	/**
	 * regionId does not identify a single title. "Gnome Theme" and "Gnome Village" both pass 33,
	 * and "Island Life" and "Island" both pass 306, so a lookup by regionId alone can match more
	 * than one title.
	 */
	private int regionId;
	/**
	 * In most rows mapX1/mapY1 are the low ends and mapX2/mapY2 the high ends of the rectangle. A
	 * common span is 64 values per axis: 2624 to 2687 inclusive is 2687 - 2624 + 1 = 64. Some rows
	 * pass -1 for all four values instead of a rectangle.
	 */
	private int mapX1;
	private int mapY1;
	private int mapX2;
	private int mapY2;
	/**
	 * Rows that repeat a title also repeat its cacheId, so the same cacheId can appear on several
	 * rows.
	 */
	private int cacheId;
	/**
	 * The table is ordered by title, not by trackIndex: "Autumn Voyage" passes 1 and "Harmony"
	 * passes 0. Repeated titles reuse their index, so there are more rows than distinct indexes.
	 */
	private int trackIndex;
	/**
	 * Not a unique key: the same title appears on as many rows as it has rectangles.
	 */
	private String title;

	static {
		// The table is built here but not kept in any field.
		Track[] definitions = {
				new Track("7th Realm", 2624, 9472, 2687, 9599, 363, 11941, 2),
				new Track("Adventure", 3200, 3456, 3263, 3519, 177, 4287, 3),
				new Track("Al Kharid", 3264, 3136, 3391, 3199, 50, 4288, 4),
				new Track("Alone", 3008, 3456, 3071, 3519, 102, 4289, 5),
				new Track("Alone", 2496, 9600, 2623, 9663, 102, 4289, 5),
				new Track("Ambient Jungle", 2816, 2944, 2879, 3007, 90, 4290, 6),
				new Track("Anywhere", 2688, 2752, 2751, 2815, 305, 11134, 7),
				new Track("Arabian", 3264, 3200, 3327, 3263, 36, 4291, 8),
				new Track("Arabian", 3392, 3136, 3455, 3199, 36, 4291, 8),
				new Track("Arabian 2", 3264, 3264, 3327, 3327, 123, 4292, 9),
				new Track("Arabian 3", 3200, 3072, 3263, 3135, 124, 4293, 10),
				new Track("Arabique", 2816, 9792, 2879, 9855, 19, 4294, 11),
				new Track("Army of Darkness", 3008, 3584, 3071, 3647, 160, 4295, 12),
				new Track("Arrival", 2880, 3328, 2943, 3391, 186, 4296, 13),
				new Track("Artistry", 1984, 4736, 2047, 4799, 247, 8935, 14),
				new Track("Attack 1", 2496, 3200, 2559, 3263, 24, 4297, 15),
				new Track("Attack 2", 2816, 9600, 2879, 9663, 25, 4298, 16),
				new Track("Attack 3", 3008, 10240, 3071, 10303, 26, 4299, 17),
				new Track("Attack 4", 2560, 3136, 2623, 3199, 27, 4300, 18),
				new Track("Attack 4", 2560, 9536, 2623, 9599, 27, 4300, 18),
				new Track("Attack 5", 2240, 4672, 2303, 4735, 28, 4301, 19),
				new Track("Attack 6", 2560, 9408, 2623, 9471, 29, 4302, 20),
				new Track("Attention", 2944, 3136, 3007, 3199, 180, 4303, 21),
				new Track("Autumn Voyage", 3200, 3303, 3273, 3353, 2, 4304, 1),
				new Track("Aye Car Rum Ba", 2112, 5056, 2175, 5119, 497, 14872, 22),
				new Track("Aztec", 2752, 9536, 2815, 9599, 248, 664, 23),
				new Track("Background", 2752, 3328, 2879, 3391, 324, 8971, 24),
				new Track("Background", 1953, 4992, 1983, 5055, 324, 8971, 24),
				new Track("Ballad of Enchantment", 2560, 3200, 2623, 3263, 152, 4306, 25),
				new Track("Bandit Camp", 3136, 2944, 3199, 3007, 263, 7454, 26),
				new Track("Barbarianism", 3072, 3392, 3135, 3455, 141, 4864, 27),
				new Track("Barbarianism", 3072, 9792, 3135, 9855, 141, 4864, 27),
				new Track("Barking Mad", 3520, 9856, 3583, 9919, 345, 12128, 28),
				new Track("Baroque", 2624, 3264, 2687, 3327, 99, 4307, 29),
				new Track("Beyond", 2816, 9856, 2879, 9919, 100, 4308, 30),
				new Track("Beyond", 2816, 9920, 2943, 9983, 100, 4308, 30),
				new Track("Big Chords", 2496, 3072, 2559, 3135, 83, 4309, 31),
				new Track("Blistering Barnacles", 2112, 5120, 2175, 5183, 498, 14871, 32),
				new Track("Body Parts", 3456, 9920, 3583, 9983, 342, 12127, 33),
				new Track("Bone Dance", 3392, 3264, 3455, 3327, 154, 8968, 34),
				new Track("Bone Dry", 3200, 9344, 3327, 9407, 266, 12844, 35),
				new Track("Book of Spells", 3136, 3136, 3199, 3199, 64, 4310, 36),
				new Track("Borderland", 2688, 3648, 2751, 3775, 291, 10111, 37),
				new Track("Breeze", 2240, 3200, 2303, 3263, 132, 8565, 38),
				new Track("Brew Hoo Hoo!", 3648, 9920, 3711, 9983, 471, 14242, 39),
				new Track("Bubble and Squeak", 1920, 4672, 1983, 4735, 489, 15494, 40),
				new Track("Cabin Fever", 1792, 4800, 1855, 4863, 545, 17508, 41),
				new Track("Camelot", 2752, 3456, 2815, 3583, 104, 4311, 42),
				new Track("Castlewars", 2368, 3072, 2431, 3135, 314, 11476, 43),
				new Track("Catch me if you can", 2624, 9600, 2687, 9663, 481, 15493, 44),
				new Track("Cave Background", 3008, 9728, 3071, 9791, 325, 8972, 45),
				new Track("Cave Background", 2944, 9792, 3071, 9855, 325, 8972, 45),
				new Track("Cave of Beasts", 2752, 10048, 2815, 10111, 357, 12390, 46),
				new Track("Cave of the Goblins", 3136, 9536, 3263, 9599, 389, 12584, 47),
				new Track("Cavern", 3008, 10304, 3071, 10367, 68, 4313, 48),
				new Track("Cavern", 2560, 9472, 2623, 9535, 68, 4313, 48),
				new Track("Cellar Song", 3136, 9792, 3199, 9855, 330, 8980, 49),
				new Track("Chain of Command", 2624, 9728, 2687, 9920, 63, 4314, 50),
				new Track("Chain of Command", 2688, 9792, 2751, 9855, 63, 4314, 50),
				new Track("Chamber", 2688, 4416, 2751, 4479, 282, 11484, 51),
				new Track("Chamber", 2752, 4480, 2815, 4543, 282, 11484, 51),
				new Track("Chef Surprise", 1875, 5312, 1919, 5375, 583, 246, 52),
				new Track("Chickened Out", 2432, 4352, 2495, 4415, 575, 18302, 53),
				new Track("Chompy Hunt", 2624, 2944, 2687, 3007, 71, 674, 54),
				new Track("Chompy Hunt", 2624, 9344, 2687, 9407, 71, 674, 54),
				new Track("City of the Dead", 3200, 2752, 3263, 2879, 383, 12849, 55),
				new Track("City of the Dead", 3264, 2752, 3327, 2815, 383, 12849, 55),
				new Track("Claustrophobia", 2304, 4928, 2431, 4991, 373, 12810, 56),
				new Track("Close Quarters", 3136, 3712, 3199, 3775, 67, 6944, 57),
				new Track("Competition", 2176, 4928, 2239, 4991, 269, 10983, 58),
				new Track("Complication", 2240, 4800, 2303, 4863, 142, 4870, 59),
				new Track("Contest", 2880, 3584, 2943, 3647, 258, 8436, 60),
				new Track("Corporal Punishment", 3136, 4800, 3199, 4863, 418, 6151, 61),
				new Track("Courage", 2880, 9792, 2943, 9919, 178, 4880, 62),
				new Track("Crystal Castle", 2240, 3264, 2303, 3391, 259, 8567, 63),
				new Track("Crystal Cave", 2432, 4416, 2495, 4479, 181, 4315, 64),
				new Track("Crystal Sword", 3200, 3520, 3263, 3583, 169, 4316, 65),
				new Track("Crystal Sword", 2624, 9664, 2687, 9727, 169, 4316, 65),
				new Track("Cursed", 2368, 9664, 2495, 9727, 59, 677, 66),
				new Track("Dagannoth Dawn", 1792, 4352, 1855, 4415, 198, 13385, 67),
				new Track("Dagannoth Dawn", 1920, 4352, 1983, 4415, 198, 13385, 67),
				new Track("Dance of the Undead", 3520, 3264, 3583, 3327, 380, 13352, 68),
				new Track("Dangerous Road", 2816, 9536, 2879, 9599, 336, 10128, 69),
				new Track("Dangerous Way", 3520, 9664, 3583, 9727, 381, 13353, 70),
				new Track("Dangerous", 3072, 3520, 3135, 3583, 182, 4317, 71),
				new Track("Dangerous", 3264, 3776, 3391, 3839, 182, 4317, 71),
				new Track("Dark", 3264, 3648, 3391, 3711, 326, 8973, 72),
				new Track("Davy Jones' Locker", 2944, 9472, 3007, 9535, 576, 18275, 73),
				new Track("Dead Can Dance", 3136, 3648, 3199, 3711, 476, 14453, 74),
				new Track("Dead Quiet", 3392, 3392, 3455, 3455, 84, 8142, 75),
				new Track("Dead Quiet", 2304, 4992, 2431, 5055, 84, 8142, 75),
				new Track("Deadlands", 3520, 3456, 3647, 3519, 288, 8936, 76),
				new Track("Deep Down", 2688, 4544, 2815, 4607, 278, 11483, 77),
				new Track("Deep Down", 2688, 4480, 2751, 4543, 278, 11483, 77),
				new Track("Deep Wildy", 2944, 3776, 3007, 3903, 37, 4319, 78),
				new Track("Desert Heat", 3392, 2944, 3455, 3071, 465, 5996, 79),
				new Track("Desert Voyage", 3264, 2944, 3327, 3071, 174, 4320, 80),
				new Track("Desert Voyage", 3328, 3008, 3391, 3071, 174, 4320, 80),
				new Track("Diango's Little Helpers", 1984, 4416, 2047, 4479, 532, 15842, 81),
				new Track("Distant Land", 3456, 3161, 3583, 3263, 501, 3320, 351),
				new Track("Doorways", 3136, 3456, 3199, 3519, 56, 4321, 82),
				new Track("Down Below", 3072, 9600, 3135, 9727, 361, 12848, 83),
				new Track("Down To Earth", 2624, 4800, 2687, 4863, 143, 4879, 84),
				new Track("Dragontooth Island", 3776, 3520, 3839, 3583, 358, 12289, 85),
				new Track("Dream", 3136, 3200, 3199, 3263, 327, 8974, 86),
				new Track("Duel Arena", 3328, 3200, 3419, 3263, 47, 6298, 87),
				new Track("Dunjun", 2880, 9728, 3007, 9791, 173, 4323, 88),
				new Track("Dynasty", 3328, 2944, 3391, 3007, 351, 12835, 89),
				new Track("Egypt", 3264, 3072, 3391, 3135, 69, 4324, 90),
				new Track("Elven Mist", 2304, 3200, 2367, 3263, 252, 8575, 91),
				new Track("Emotion", 2496, 3136, 2559, 3199, 148, 4325, 92),
				new Track("Emotion", 2560, 4416, 2623, 4479, 148, 4325, 92),
				new Track("Emotion", 2496, 9536, 2559, 9599, 148, 4325, 92),
				new Track("The Enchanter", -1, -1, -1, -1, 541, 15887, 352),
				new Track("Emperor", 2880, 3200, 2943, 3263, 138, 4441, 93),
				new Track("Emperor", 2880, 9600, 2943, 9663, 138, 4441, 93),
				new Track("Escape", 2688, 9664, 2751, 9727, 17, 6943, 94),
				new Track("Etceteria", 2560, 3840, 2623, 3903, 285, 11108, 95),
				new Track("Everlasting Fire", 3328, 3904, 3391, 3967, 586, 18784, 353),
				new Track("Everywhere", 2112, 3264, 2239, 3327, 268, 8572, 96),
				new Track("Evil Bob's Island", 2496, 4736, 2559, 4799, 411, 14243, 97),
				new Track("Expanse", 3136, 3904, 3199, 3967, 106, 4326, 98),
				new Track("Expanse", 3200, 3328, 3263, 3391, 106, 4326, 98),
				new Track("Expanse", 3200, 9728, 3263, 9791, 106, 4326, 98),
				new Track("Expecting", 2432, 3200, 2495, 3263, 41, 4327, 99),
				new Track("Expecting", 2432, 9600, 2495, 9663, 41, 4327, 99),
				new Track("Expedition", 2880, 9984, 2943, 10047, 153, 4437, 100),
				new Track("Exposed", 2176, 3072, 2239, 3135, 270, 8568, 101),
				new Track("Faerie", 2368, 4352, 2431, 4479, 118, 4328, 102),
				new Track("Faithless", 3200, 3584, 3327, 3647, 337, 10129, 103),
				new Track("Fanfare", 2944, 3328, 3007, 3391, 72, 4329, 104),
				new Track("Fanfare 2", 2944, 3008, 3007, 3071, 166, 4330, 105),
				new Track("Fanfare 3", 2624, 3136, 2687, 3199, 167, 4331, 106),
				new Track("Far Away", 2304, 3136, 2367, 3199, 372, 7030, 107),
				new Track("Fear and Loathing", -1, -1, -1, -1, 602, 15070, 354),
				new Track("Fenkenstrain's Refrain", 3456, 3520, 3583, 3583, 344, 12126, 108),
				new Track("Fight or Flight", 1920, 4608, 2047, 4671, 375, 7044, 109),
				new Track("Find My Way", 2688, 9088, 2815, 9151, 312, 11142, 110),
				new Track("Fire and Brimstone", 2368, 5120, 2431, 5183, 463, 2802, 111),
				new Track("Fishing", 2816, 3392, 2879, 3455, 119, 4332, 112),
				new Track("Flute Salad", 3136, 3264, 3199, 3327, 163, 4333, 113),
				new Track("Forbidden", 3264, 3520, 3391, 3583, 121, 676, 114),
				new Track("Forest", 2240, 3136, 2303, 3199, 251, 8574, 115),
				new Track("Forever", 3072, 3456, 3135, 3519, 98, 4334, 116),
				new Track("Forever", 3072, 9856, 3135, 10047, 98, 4334, 116),
				new Track("Forgettable Melody", -1, -1, -1, -1, 436, 14167, 355),
				new Track("Forgotten", -1, -1, -1, -1, 378, 12842, 356),
				new Track("Frogland", 2432, 4736, 2495, 4799, 409, 14189, 117),
				new Track("Frostbite", 2816, 3776, 2879, 3839, 294, 12847, 118),
				new Track("Fruits de Mer", 2752, 3264, 2815, 3327, 347, 11107, 119),
				new Track("Funny Bunnies", 2432, 5248, 2559, 5311, 603, 18685, 357),
				new Track("Gaol", 3008, 3712, 3071, 3775, 159, 4335, 120),
				new Track("Gaol", 2496, 3008, 2559, 3071, 159, 4335, 120),
				new Track("Gaol", 2496, 9408, 2559, 9471, 159, 4335, 120),
				new Track("Garden", 3200, 3392, 3263, 3455, 125, 4336, 121),
				new Track("Gnome King", 2432, 3456, 2495, 3583, 22, 4337, 122),
				new Track("Gnome Theme", 3008, 3392, 3071, 3455, 33, 4338, 123),
				new Track("Gnome Village", 2432, 3392, 2495, 3455, 33, 4339, 124),
				new Track("Gnome Village 2", 2304, 3392, 2431, 3455, 101, 4340, 125),
				new Track("Gnome", 2944, 3456, 3007, 3519, 112, 4341, 126),
				new Track("Gnomeball", 2304, 3456, 2431, 3583, 112, 4342, 127),
				new Track("Goblin Game", 2560, 9792, 2623, 9855, 346, 11106, 128),
				new Track("Golden Touch", -1, -1, -1, -1, 535, 15888, 358),
				new Track("Greatness", 3136, 3328, 3199, 3391, 116, 4343, 129),
				new Track("Grip of the Talon", -1, -1, -1, -1, 520, 15350, 359),
				new Track("Grotto", 3392, 9728, 3455, 9791, 246, 8138, 130),
				new Track("Grumpy", 2560, 2944, 2623, 3007, 128, 675, 131),
				new Track("Harmony", 3200, 3199, 3273, 3302, 76, 4344, 0),
				new Track("Harmony", 1856, 5312, 1874, 5334, 76, 4344, 0),
				new Track("Harmony 2", 3200, 9600, 3220, 9663, 46, 6843, 132),
				new Track("Haunted Mine", 2752, 4416, 2815, 4479, 277, 11481, 133),
				new Track("Have a Blast", 1920, 4928, 1983, 4991, 434, 14602, 134),
				new Track("Heart and Mind", 2496, 4800, 2559, 4863, 190, 6945, 135),
				new Track("Hells Bells", 2752, 3712, 2815, 3839, 4, 11881, 136),
				new Track("Hermit", 2240, 4736, 2303, 4799, 97, 8434, 137),
				new Track("High Seas", 2752, 3136, 2815, 3199, 55, 4345, 138),
				new Track("Horizon", 2880, 3392, 2943, 3455, 18, 4346, 139),
				new Track("Hypnotized", -1, -1, -1, -1, 384, 4506, 360),
				new Track("Iban", 2112, 4544, 2175, 4735, 1, 4347, 140),
				new Track("Ice Melody", 2816, 3456, 2879, 3519, 87, 961, 141),
				new Track("In Between", 2496, 4928, 2623, 4991, 370, 12809, 142),
				new Track("In the Brine", 3648, 2944, 3711, 3007, 530, 17509, 143),
				new Track("In the Clink", 2048, 4416, 2111, 4479, 511, 16146, 144),
				new Track("In The Manor", 2560, 3008, 2623, 3071, 188, 4348, 145),
				new Track("In The Pits", 2432, 5120, 2495, 5183, 469, 2803, 146),
				new Track("Incantation", -1, -1, -1, -1, 519, 15355, 361),
				new Track("Insect Queen", 3456, 9472, 3583, 9535, 260, 1739, 147),
				new Track("Inspiration", 3008, 3520, 3071, 3583, 96, 4349, 148),
				new Track("Into the Abyss", 3008, 4800, 3071, 4927, 412, 13712, 149),
				new Track("Intrepid", 2304, 9792, 2367, 9919, 95, 4350, 150),
				new Track("Island Life", 2688, 2688, 2815, 2751, 306, 11138, 151),
				new Track("Jolly-R", 2752, 3200, 2815, 3263, 6, 4351, 152),
				new Track("Island", 2816, 3136, 2879, 3199, 306, 4352, 153),
				new Track("Island", 2816, 2880, 2879, 2943, 306, 4352, 153),
				new Track("Jungle Troubles", 2880, 3072, 2943, 3135, 479, 14603, 154),
				new Track("Jungly 1", 2752, 2944, 2815, 3007, 114, 4353, 155),
				new Track("Jungly 1", 2752, 9344, 2815, 9407, 114, 4353, 155),
				new Track("Jungly 2", 2688, 3200, 2751, 3263, 115, 4354, 156),
				new Track("Jungly 3", 2752, 3008, 2815, 3071, 117, 4355, 157),
				new Track("Karamja Jam", 2688, 9408, 2751, 9535, 362, 11939, 158),
				new Track("Kingdom", 2816, 3520, 2879, 3583, 9, 8435, 159),
				new Track("Knightly", 2560, 3264, 2623, 3327, 191, 4356, 160),
				new Track("La Mort", 2176, 4800, 2239, 4863, 134, 6026, 161),
				new Track("Lair", 3456, 9664, 3519, 9727, 287, 8967, 162),
				new Track("Lament", 3072, 9280, 3135, 9343, 542, 16148, 163),
				new Track("Land of the Dwarves", 2816, 10176, 2879, 10239, 396, 13576, 164),
				new Track("Landlubber", 2688, 3136, 2751, 3199, 164, 1883, 165),
				new Track("Last Stand", -1, -1, -1, -1, 546, 247, 362),
				new Track("Lasting", 2624, 3392, 2687, 3455, 60, 4357, 166),
				new Track("Legend", 2688, 3584, 2815, 3647, 293, 7452, 167),
				new Track("Legion", 3008, 3648, 3071, 3711, 66, 4358, 168),
				new Track("Legion", 2496, 3520, 2559, 3583, 66, 4358, 168),
				new Track("Lighthouse", 2496, 3584, 2559, 3647, 320, 10131, 169),
				new Track("Lightness", 3136, 3520, 3199, 3583, 113, 4359, 170),
				new Track("Lightwalk", 2752, 3392, 2815, 3455, 74, 4360, 171),
				new Track("Lonesome", 3264, 9408, 3327, 9471, 168, 6185, 172),
				new Track("Long Ago", 2624, 3072, 2687, 3135, 161, 4361, 173),
				new Track("Long Way Home", 2944, 3200, 3007, 3263, 12, 4362, 174),
				new Track("Lost Soul", 2240, 3072, 2367, 3135, 253, 8569, 175),
				new Track("Lullaby", 3328, 3392, 3391, 3455, 20, 4364, 176),
				new Track("Lullaby", 2624, 3520, 2687, 3583, 20, 4364, 176),
				new Track("Mad Eadgar", 2880, 10048, 2943, 10111, 264, 189, 177),
				new Track("Mage Arena", 3072, 3904, 3135, 3967, 13, 4365, 178),
				new Track("Mage Arena", 2496, 4672, 2559, 4735, 13, 4365, 178),
				new Track("Magic Dance", 2560, 3072, 2623, 3135, 185, 4366, 179),
				new Track("Magical Journey", 2688, 3392, 2751, 3455, 184, 4367, 180),
				new Track("Making Waves", 2304, 3648, 2367, 3711, 544, 248, 363),
				new Track("Making Waves", 2304, 3584, 2431, 3647, 544, 248, 363),
				new Track("March", 2496, 3328, 2559, 3391, 328, 8975, 181),
				new Track("Marooned", 2880, 2688, 2943, 2751, 304, 11137, 182),
				new Track("Marooned", 3008, 5440, 3071, 5503, 304, 11137, 182),
				new Track("Marzipan", 2752, 10112, 2815, 10239, 261, 190, 183),
				new Track("Marzipan", 2816, 10048, 2879, 10111, 261, 190, 183),
				new Track("Masquerade", 2688, 9984, 2751, 10047, 340, 12047, 184),
				new Track("Mausoleum", 3392, 9856, 3455, 9919, 156, 8116, 185),
				new Track("Medieval", 3264, 3392, 3327, 3455, 157, 4368, 186),
				new Track("Mellow", 2560, 3392, 2623, 3455, 193, 4369, 187),
				new Track("Melodrama", 2432, 3072, 2495, 3135, 317, 11477, 188),
				new Track("Meridian", 2112, 3136, 2239, 3199, 254, 8570, 189),
				new Track("Method of Madness", -1, -1, -1, -1, 600, 15074, 364),
				new Track("Miles Away", 2880, 3264, 2943, 3327, 107, 4370, 190),
				new Track("Miles Away", 2624, 4672, 2687, 4735, 107, 4370, 190),
				new Track("Mind Over Matter", -1, -1, -1, -1, 534, 15889, 365),
				new Track("Miracle Dance", 2752, 4800, 2815, 4863, 65, 4371, 191),
				new Track("Mirage", 3264, 9152, 3327, 9215, 388, 4507, 192),
				new Track("Miscellania", 2496, 3840, 2559, 3903, 284, 11109, 193),
				new Track("Monarch Waltz", 2688, 3520, 2751, 3583, 21, 4372, 194),
				new Track("Monkey Madness", 2752, 2752, 2815, 2815, 303, 11136, 195),
				new Track("Monster Melee", 3136, 9600, 3199, 9663, 343, 12336, 196),
				new Track("Moody", 3136, 3584, 3199, 3647, 10, 4373, 197),
				new Track("Moody", 2368, 3264, 2495, 3327, 10, 4373, 197),
				new Track("Morytania", 3392, 3456, 3455, 3519, 48, 8117, 198),
				new Track("Mudskipper Melody", 2944, 3072, 3007, 3135, 515, 15293, 199),
				new Track("Narnode's Theme", 2432, 9856, 2495, 9919, 348, 11133, 200),
				new Track("Natural", 3392, 3328, 3455, 3391, 245, 8139, 201),
				new Track("Natural", 2240, 4992, 2303, 5055, 245, 8139, 201),
				new Track("Newbie Melody", 3008, 3008, 3135, 3135, 62, 4375, 202),
				new Track("Newbie Melody", 3136, 3072, 3199, 3135, 62, 4375, 202),
				new Track("Neverland", 2432, 3328, 2495, 3391, 155, 4374, 203),
				new Track("Nightfall", 3200, 3904, 3263, 3967, 127, 4376, 204),
				new Track("Nightfall", 2944, 3264, 3007, 3327, 127, 4376, 204),
				new Track("The Noble Rodent", -1, -1, -1, -1, 485, 15495, 366),
				new Track("No Way Out", 3264, 9792, 3327, 9855, 594, 15077, 367),
				new Track("No Way Out", 3072, 5184, 3135, 5247, 594, 15077, 367),
				new Track("No Way Out", 3008, 5184, 3040, 5214, 594, 15077, 367),
				new Track("Nomad", 2752, 3072, 2815, 3135, 58, 1893, 205),
				new Track("Null and Void", 2624, 2624, 2687, 2687, 587, 18466, 381),
				new Track("Oriental", 2880, 9344, 2943, 9407, 103, 4377, 206),
				new Track("Out of the Deep", 2496, 9984, 2559, 10047, 322, 10132, 207),
				new Track("Over to Nardah", 3392, 2880, 3455, 2943, 447, 15590, 208),
				new Track("Overpass", 2304, 3264, 2367, 3327, 256, 8573, 209),
				new Track("Overture", 2688, 3456, 2751, 3519, 7, 4378, 210),
				new Track("Parade", 3264, 3456, 3391, 3519, 93, 4379, 211),
				new Track("Path of Peril", 2624, 5056, 2751, 5119, 393, 12845, 212),
				new Track("Pathways", 2688, 9536, 2751, 9599, 364, 11940, 213),
				new Track("Pest Control", 2624, 2560, 2687, 2623, 584, 18690, 368),
				new Track("Pharaoh's Tomb", 3328, 2816, 3391, 2879, 505, 16147, 214),
				new Track("Pharaoh's Tomb", 3008, 4672, 3071, 4735, 505, 16147, 214),
				new Track("Phasmatys", 3648, 9856, 3711, 9919, 354, 12287, 215),
				new Track("Pheasant Peasant", 2560, 4736, 2623, 4800, 419, 14188, 216),
				new Track("Pirates of Peril", 3008, 3904, 3071, 3967, 334, 10127, 217),
				new Track("The Power of Tears", -1, -1, -1, -1, 398, 3277, 369),
				new Track("Principality", 2880, 3520, 2943, 3583, 149, 8433, 218),
				new Track("Quest", 2560, 4800, 2623, 4863, 158, 4380, 219),
				new Track("Rat a tat tat", 2880, 5056, 2943, 5119, 482, 15496, 220),
				new Track("Rat Hunt", 2816, 5056, 2879, 5119, 491, 15497, 221),
				new Track("Ready for Battle", 2368, 9472, 2431, 9535, 318, 11478, 222),
				new Track("Regal", 3264, 3904, 3327, 3967, 329, 8976, 223),
				new Track("Reggae", 2880, 2880, 3007, 2943, 78, 4382, 224),
				new Track("Reggae 2", 2880, 3008, 2943, 3071, 89, 4383, 225),
				new Track("Rellekka", 2560, 3648, 2687, 3775, 289, 10112, 226),
				new Track("Righteousness", 2432, 4800, 2495, 4863, 262, 192, 227),
				new Track("Right on Track", -1, -1, -1, -1, 44, 14168, 370),
				new Track("Riverside", 2688, 3264, 2751, 3327, 91, 4384, 228),
				new Track("Riverside", 2112, 3072, 2175, 3135, 91, 4384, 228),
				new Track("Romancing the Crone", 2752, 3840, 2815, 3903, 335, 11882, 229),
				new Track("Roll the Bones", -1, -1, -1, -1, 533, 15890, 371),
				new Track("Romper Chomper", 2304, 3008, 2431, 3071, 390, 13359, 230),
				new Track("Royale", 2880, 9664, 2943, 9727, 53, 4385, 231),
				new Track("Rune Essence", 2880, 4800, 2943, 4863, 57, 4386, 232),
				new Track("Sad Meadow", 2496, 3264, 2559, 3327, 5, 4387, 233),
				new Track("Sad Meadow", 2752, 4672, 2815, 4735, 5, 4387, 233),
				new Track("Saga", 2560, 3584, 2687, 3647, 290, 7451, 234),
				new Track("Sarcophagus", 3200, 9280, 3263, 9343, 359, 12846, 235),
				new Track("Sarim's Vermin", 2944, 9600, 3007, 9663, 490, 15498, 236),
				new Track("Scape Cave", 3136, 9856, 3327, 9919, 144, 4388, 237),
				new Track("Scape Cave", 3072, 9572, 3135, 9535, 144, 4388, 237),
				new Track("Scape Sad", 3264, 3840, 3391, 3903, 331, 8977, 238),
				new Track("Scape Soft", 2944, 3392, 3007, 3455, 54, 5988, 239),
				new Track("Scape Wild", 3200, 3648, 3263, 3711, 332, 8978, 240),
				new Track("Scape Wild", 3136, 3840, 3263, 3903, 332, 8978, 240),
				new Track("Scarab", 3136, 2880, 3327, 2943, 352, 12850, 241),
				new Track("Sea Shanty", 2880, 3136, 2943, 3199, 92, 4392, 242),
				new Track("Sea Shanty 2", 3008, 3200, 3071, 3263, 35, 4393, 243),
				new Track("Serenade", 2368, 3136, 2495, 3199, 110, 4394, 244),
				new Track("Serene", 2944, 3904, 3007, 3967, 52, 4395, 245),
				new Track("Serene", 2944, 10303, 3007, 10367, 52, 4395, 245),
				new Track("Serene", 2816, 4800, 2879, 4863, 52, 4395, 245),
				new Track("Settlement", 2752, 3648, 2815, 3711, 356, 12391, 246),
				new Track("Shadowland", 3420, 3200, 3455, 3263, 286, 8970, 247),
				new Track("Shadowland", 3456, 3264, 3519, 3327, 286, 8970, 247),
				new Track("Shadowland", 2112, 4992, 2175, 5055, 286, 8970, 247),
				new Track("Shine", 3328, 3264, 3391, 3327, 122, 4396, 248),
				new Track("Shining", 3200, 3712, 3263, 3775, 120, 5990, 249),
				new Track("Shipwrecked", 3584, 3520, 3647, 3583, 353, 12286, 250),
				new Track("Showdown", 2688, 9152, 2751, 9215, 311, 11141, 251),
				new Track("Sojourn", 2816, 3648, 2943, 3711, 257, 188, 252),
				new Track("Soundscape", 2432, 2944, 2559, 3007, 80, 4397, 253),
				new Track("Sphinx", 3264, 2816, 3327, 2879, 387, 12851, 254),
				new Track("Spirit", 3136, 3392, 3199, 3455, 175, 4398, 255),
				new Track("Spirits of the Elid", 3328, 9536, 3391, 9599, 462, 15591, 256),
				new Track("Splendour", 2880, 3456, 2943, 3519, 77, 4399, 257),
				new Track("Spooky Jungle", 2752, 2880, 2815, 2943, 129, 4401, 258),
				new Track("Spooky Jungle", 2880, 9472, 2943, 9535, 129, 4401, 258),
				new Track("Spooky", 3072, 3328, 3135, 3391, 333, 8979, 259),
				new Track("Spooky", 1920, 4992, 1952, 5055, 333, 8979, 259),
				new Track("Spooky 2", 3392, 9600, 3519, 9663, 11, 11482, 260),
				new Track("Stagnant", 3456, 3328, 3519, 3391, 241, 8141, 261),
				new Track("Stagnant", 2176, 4992, 2239, 5055, 241, 8141, 261),
				new Track("Starlight", 2944, 9536, 3020, 9599, 108, 4402, 262),
				new Track("Starlight", 3221, 9560, 3071, 9599, 108, 4402, 262),
				new Track("Start", 3072, 3264, 3135, 3327, 151, 4434, 263),
				new Track("Still Night", 3264, 3328, 3327, 3391, 111, 4403, 264),
				new Track("Stillness", 3456, 9792, 3519, 9855, 319, 11906, 265),
				new Track("Storm Brew", 2624, 5184, 2687, 5247, 568, 17524, 266),
				new Track("Stranded", 2816, 3712, 2943, 3775, 292, 11883, 267),
				new Track("Strange Place", -1, -1, -1, -1, 470, 15234, 372),
				new Track("Stratosphere", 2112, 4800, 2175, 4863, 243, 7460, 268),
				new Track("Subterranea", 2496, 10112, 2560, 10175, 517, 15180, 269),
				new Track("Sunburn", 3200, 2944, 3263, 3007, 267, 7453, 270),
				new Track("Sunburn", 3328, 2880, 3391, 2943, 267, 7453, 270),
				new Track("Superstition", 2752, 9280, 2815, 9343, 265, 4881, 271),
				new Track("Suspicious", -1, -1, -1, -1, 308, 11140, 373),
				new Track("Tale of Keldagrim", 2880, 10112, 2943, 10239, 395, 13575, 272),
				new Track("Talking Forest", 2624, 3456, 2687, 3519, 140, 4435, 273),
				new Track("Tears of Guthix", 3200, 9472, 3263, 9535, 397, 3276, 274),
				new Track("Technology", 2560, 4480, 2687, 4543, 296, 11135, 275),
				new Track("Temple of Light", 1856, 4608, 1919, 4671, 376, 6025, 276),
				new Track("Temple", 2752, 9152, 2815, 9215, 307, 11139, 277),
				new Track("The Cellar Dwellers", 2496, 9664, 2623, 9727, 478, 14455, 278),
				new Track("The Chosen", 2432, 4928, 2495, 4991, 425, 13900, 279),
				new Track("The Desert", 3136, 3008, 3263, 3071, 79, 4404, 280),
				new Track("The Desolate Isle", 2496, 3712, 2559, 3775, 461, 11095, 281),
				new Track("The Far Side", 3008, 5056, 3071, 5119, 403, 13780, 282),
				new Track("The Genie", 3328, 9280, 3391, 9343, 464, 5997, 283),
				new Track("The Golem", 3392, 3072, 3455, 3135, 377, 12841, 284),
				new Track("The Golem", 3456, 3072, 3519, 3160, 377, 12841, 284),
				new Track("The Lost Melody", 3264, 9600, 3327, 9663, 407, 13360, 285),
				new Track("The Lost Tribe", 3221, 9600, 3263, 9663, 420, 13361, 286),
				new Track("The Mad Mole", 1728, 5120, 1791, 5247, 573, 18175, 287),
				new Track("The Monsters Below", 2432, 10112, 2495, 10175, 448, 14186, 288),
				new Track("The Navigator", 2624, 9984, 2687, 10047, 316, 10114, 289),
				new Track("The Other Side", 3648, 3456, 3711, 3583, 355, 12288, 290),
				new Track("The Quizmaster", 1920, 4736, 1983, 4799, 413, 14190, 291),
				new Track("The Rogues Den", 2944, 4928, 3007, 5119, 402, 13779, 292),
				new Track("The Rogues Den", 3008, 4928, 3071, 5055, 402, 13779, 292),
				new Track("The Shadow", 2816, 3200, 2879, 3327, 170, 4405, 293),
				new Track("The Slayer", 2752, 9984, 2815, 10047, 341, 12049, 294),
				new Track("The Terrible Tower", 3392, 3520, 3455, 3583, 339, 12048, 295),
				new Track("The Tower", 2560, 3328, 2623, 3391, 133, 4406, 296),
				new Track("The Tower", 2496, 9728, 2623, 9791, 133, 4406, 296),
				new Track("Theme", 2560, 3456, 2623, 3519, 109, 4436, 297),
				new Track("Theme", 2496, 9856, 2623, 9919, 109, 4436, 297),
				new Track("Throne of the Demon", -1, -1, -1, -1, 379, 12843, 374),
				new Track("Time Out", 2880, 4544, 2943, 4607, 242, 8432, 298),
				new Track("Time to Mine", 2816, 10112, 2879, 10175, 369, 12808, 299),
				new Track("Tiptoe", 3072, 9728, 3135, 9791, 338, 10133, 300),
				new Track("Title Fight", 3182, 9728, 3199, 9791, 525, 15826, 301),
				new Track("Title Fight", 3136, 9728, 3157, 9791, 525, 15826, 301),
				new Track("Title Fight", 3158, 9728, 3181, 9751, 525, 15826, 301),
				new Track("Title Fight", 3158, 9765, 3181, 9791, 525, 15826, 301),
				new Track("Tomorrow", 3008, 3136, 3071, 3199, 105, 6297, 302),
				new Track("Too Many Cooks...", 2944, 9856, 3007, 9919, 582, 18305, 303),
				new Track("Trawler Minor", 1920, 4800, 2047, 4863, 51, 4408, 304),
				new Track("Trawler", 1856, 4800, 1919, 4863, 38, 4407, 305),
				new Track("Tree Spirits", 2304, 3328, 2431, 3391, 130, 4409, 306),
				new Track("Tremble", 2816, 3584, 2879, 3647, 187, 8437, 307),
				new Track("Tribal Background", 2816, 3072, 2879, 3135, 162, 4410, 308),
				new Track("Tribal Background", 2816, 9472, 2879, 9535, 162, 4410, 308),
				new Track("Tribal", 2816, 3008, 2879, 3071, 165, 4411, 309),
				new Track("Tribal 2", 2880, 2944, 3007, 3007, 94, 4412, 310),
				new Track("Trinity", 2688, 3328, 2751, 3391, 192, 4413, 311),
				new Track("Trinity", 2688, 9728, 2751, 9791, 192, 4413, 312),
				new Track("Troubled", 2944, 3648, 3007, 3711, 183, 4414, 313),
				new Track("Twilight", 2688, 9856, 2751, 9919, 88, 7461, 314),
				new Track("TzHaar!", 2368, 5056, 2431, 5119, 473, 6013, 315),
				new Track("Undercurrent", 3072, 3648, 3135, 3711, 176, 1890, 316),
				new Track("Underground Pass", 2368, 9536, 2431, 9663, 323, 7382, 317),
				new Track("Underground", 3328, 3584, 3391, 3647, 179, 4415, 318),
				new Track("Underground", 2816, 9728, 2879, 9791, 179, 4415, 318),
				new Track("Understanding", 2368, 4800, 2431, 4863, 131, 678, 319),
				new Track("Unknown Land", 3072, 3200, 3135, 3263, 3, 4418, 320),
				new Track("Upcoming", 2624, 3200, 2687, 3263, 70, 4420, 321),
				new Track("Venture", 3328, 3328, 3391, 3391, 75, 4421, 322),
				new Track("Venture 2", 3328, 9728, 3391, 9855, 45, 6867, 323),
				new Track("Victory is Mine", 3158, 9755, 3181, 9761, 528, 15829, 324),
				new Track("Village", 3456, 3456, 3519, 3519, 61, 8118, 325),
				new Track("Vision", 3072, 3136, 3135, 3199, 85, 4422, 326),
				new Track("Vision", 3072, 9535, 3135, 9603, 85, 4422, 326),
				new Track("Voodoo Cult", 2368, 4672, 2431, 4735, 30, 4423, 327),
				new Track("Voodoo Cult", 2880, 9280, 2943, 9343, 30, 4423, 327),
				new Track("Voyage", 2496, 3456, 2559, 3519, 32, 4424, 328),
				new Track("Wander", 3008, 3264, 3071, 3327, 49, 4425, 329),
				new Track("Warrior", 2624, 10048, 2687, 10111, 295, 10113, 330),
				new Track("Waterfall", 2496, 3391, 2559, 3455, 82, 4426, 331),
				new Track("Waterfall", 2496, 9792, 2559, 9855, 82, 4426, 331),
				new Track("Waterlogged", 3456, 3392, 3583, 3455, 244, 8140, 332),
				new Track("Waterlogged", 1984, 4992, 2111, 5055, 244, 8140, 332),
				new Track("Wayward", 2432, 9408, 2495, 9471, 394, 13354, 333),
				new Track("Well Of Voyage", 2304, 9600, 2367, 9663, 271, 8566, 334),
				new Track("Wild Side", 3008, 3840, 3135, 3903, 475, 14454, 335),
				new Track("Wilderness", 2944, 3584, 3007, 3647, 435, 13713, 336),
				new Track("Wilderness", 3072, 3712, 3135, 3775, 435, 13713, 336),
				new Track("Wilderness 2", 3008, 3776, 3135, 3839, 42, 4427, 337),
				new Track("Wilderness 3", 2944, 3712, 3007, 3775, 43, 4428, 338),
				new Track("Wildwood", 3072, 3584, 3135, 3647, 8, 6983, 339),
				new Track("Witching", 3264, 3712, 3391, 3775, 14, 4430, 340),
				new Track("Woe of the Wyvern", 3021, 9536, 3071, 9559, 529, 15830, 341),
				new Track("Wolf Mountain", 3136, 3776, 3263, 3839, 422, 6842, 342),
				new Track("Wonder", 2944, 3520, 3007, 3583, 34, 4431, 343),
				new Track("Wonderous", 2624, 3328, 2687, 3391, 81, 4432, 344),
				new Track("Woodland", 2112, 3200, 2239, 3263, 255, 8571, 345),
				new Track("Workshop", 3008, 3328, 3071, 3391, 15, 4433, 346),
				new Track("Wrath and Ruin", -1, -1, -1, -1, 565, 15081, 375),
				new Track("Xenophobe", 1856, 4352, 1919, 4415, 524, 15346, 347),
				new Track("Xenophobe", 2880, 4416, 2943, 4479, 524, 15346, 347),
				new Track("Yesteryear", 3200, 3136, 3263, 3199, 145, 5989, 348),
				new Track("Zealot", 2688, 4800, 2751, 4863, 146, 1898, 349),
				new Track("Zogre Dance", 2432, 3008, 2495, 3071, 392, 13355, 350),
				new Track("Scape Main", -1, -1, -1, -1, 0, 4389, 376),
				new Track("Scape Original", -1, -1, -1, -1, 400, 12840, 377),
				new Track("Scape Santa", -1, -1, -1, -1, 547, 11880, 378),
				new Track("Scape Scared", -1, -1, -1, -1, 321, 10126, 379),
				new Track("Ground Scape", -1, -1, -1, -1, 466, 13972, 380),
				new Track("MastermindLess", -1, -1, -1, -1, 577, 18304, 382),
				new Track("Fangs for the memory", -1, -1, -1, -1, 504, 18516, 383)
		};
	}

	/**
	 * Arguments must follow this order: title, the four coordinates, then regionId, cacheId and
	 * trackIndex. This differs from the field declaration order. Swapping regionId and cacheId in
	 * a new row still compiles, because both are int, so the mistake would go unnoticed.
	 */
	private Track(String title, int mapX1, int mapY1, int mapX2, int mapY2, int regionId, int cacheId, int trackIndex) {
		// Values are stored exactly as passed. Nothing checks that mapX1 <= mapX2, that mapY1 <=
		// mapY2, or that values are non-negative, so the all -1 rows are kept as given.
		this.title = title;
		this.mapX1 = mapX1;
		this.mapY1 = mapY1;
		this.mapX2 = mapX2;
		this.mapY2 = mapY2;
		this.regionId = regionId;
		this.cacheId = cacheId;
		this.trackIndex = trackIndex;
	}

	/**
	 * Clears the flag without looking at playbackAllowed, so turning playback off is never
	 * blocked, even when turning it on would be.
	 */
	public static void disablePlayback() {
		GameClient.playbackEnabled = false;
	}

	/**
	 * vol is stored as passed, with no clamping. Negative or very large values reach
	 * GameClient.volume unchanged, so any range rule has to be applied by the caller or by
	 * whatever reads that field.
	 */
	public static void setVolume(final int vol) {
		try {
			GameClient.volume = vol;
		} catch (final Exception ex) {
			// If the assignment throws, the exception is only printed and the method returns
			// normally, so the caller cannot tell it failed.
			ex.printStackTrace();
		}
	}

	/**
	 * Turns playback on only when GameClient.playbackAllowed is true. When it is false, the method
	 * returns without touching playbackEnabled, so a flag that was already true stays true. Call
	 * disablePlayback to force it off.
	 */
	public static void enablePlayback() {
		final boolean B = GameClient.soundFlag;
		boolean b;
		// b is a copy of playbackAllowed taken once at call time. A change to that flag after this
		// point has no effect on this call.
		if (!GameClient.playbackAllowed) {
			b = false;
		} else {
			b = true;
		}
		if (!b) {
			return;
		}
		// Set last, and only after the check has passed. Moving this above the early return would
		// turn playback on whatever playbackAllowed holds.
		GameClient.playbackEnabled = true;
	}
}
