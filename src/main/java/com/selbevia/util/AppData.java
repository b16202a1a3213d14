/*
 * Holds the app's constant data as static fields: store and feedback strings, color strings, and
 * parallel arrays of body-part pictures, display names and sound clips in English, Spanish,
 * German, French and Italian. Arrays of one kind line up by index, so entry i in each refers to
 * the same body part. AppUtil reads the sound-name arrays and the folder path to choose one
 * language's clips and look for user mp3 files. All values are set when the class loads.
 */
package com.selbevia.util;

import android.os.Environment;

import com.callanix.bodyparts.R;

public class AppData {

	public static final String URL = "http://play.google.com/store/search?q=Example Studio";
	public static final String SHARE_MSG = "";
	public static final String AppName="Parts Of Body Preschool Toddler";
	public static final String EXTRA_EMAIL ="feedback@studio.example";
    public static final String EXTRA_CC ="feedback@studio.example";
	/**
	 * Built from AppName when the class loads, so changing AppName also changes this subject line.
	 */
	public static final String EXTRA_SUBJECT ="Feedback for  "+AppName+" app";
	/**
	 * A color string in #rrggbb form that is also the first entry of backHashcodes.
	 */
	public static final String background ="#f69b25";
	public static final int appImage =R.drawable.transport_bg;
	public static final int playButton =R.drawable.play_green;

	public static final int DASHBOARD = 1000;
	public static final int SETTING = 2000;
	public static final String ACTIVITY = "dashboard";
	public static final String TRANSPOTATION_DIR ="/Transpotation";
	/**
	 * Evaluated once when the class loads by joining the external storage root with
	 * TRANSPOTATION_DIR. AppUtil lists this folder and builds mp3 paths under it.
	 */
	public final static String TRANSPOTATION_DIR_PATH =Environment.getExternalStorageDirectory()+AppData.TRANSPOTATION_DIR;
	
	/**
	 * Holds seventeen color strings, the same count as images and each name array, so any index
	 * that is valid in one is valid in the others.
	 */
	public static String[] backHashcodes ={background,"#3abad6","#99cc00","#ff6f00","#1258b4","#9061b4","#53bfe3",
		"#e4063e","#cc6dae","#01ae3b","#2bac96","#a178b4","#f69b25","#971216","#1258b4","#f83d02","#ad3d3d"};
	/**
	 * Picture ids in the fixed order that every name and sound array below follows: index 0 is
	 * hair and index 16 is neck. Adding or reordering a part means changing every parallel array
	 * in the same way.
	 */
	public static int[] images = 
            {
               R.drawable.hair,R.drawable.head,R.drawable.nose,R.drawable.cheek,R.drawable.shoulder,
               R.drawable.hand,R.drawable.fingers,R.drawable.knee,R.drawable.toes,R.drawable.eyes,
               R.drawable.ear,R.drawable.mouth,R.drawable.stomach,R.drawable.leg,
               R.drawable.teeth,R.drawable.tounge,R.drawable.neck
             };
	/**
	 * English display names, index-aligned with images. AppUtil.fetchUserSoundExistatnce
	 * lowercases these, so Hair is matched against file names as hair.
	 */
	public static String[] alphaNames ={
		"Hair","Head","Nose","Cheek","Shoulder","Hand","Finger","Knee","Toes",
		"Eye","Ear","Mouth","Stomach","Leg","Teeth","Tongue","Neck"
		};
	/**
	 * English clip ids in the same body-part order as alphaNames.
	 */
	public static int[] alphabetWordSound = 
         {
            R.raw.e_hair,R.raw.e_head,R.raw.e_nose,R.raw.e_cheek,R.raw.e_shoulder,
            R.raw.e_hand,R.raw.e_fingers,R.raw.e_knee,R.raw.e_toes,R.raw.e_eye,
            R.raw.e_ear,R.raw.e_mouth,R.raw.e_stomach,R.raw.e_leg,
            R.raw.e_teeth,R.raw.e_tongue,R.raw.e_neck
            
          };
	/**
	 * Each string is the resource name behind the id at the same index of alphabetWordSound; for
	 * example, e_hair goes with R.raw.e_hair. AppUtil.fetchSoundFileName filters English files by
	 * the e_ prefix, and the length of this array (17) sets the size of that method's result.
	 */
	public static String[] alphabetWordSoundName = 
        {
		"e_hair","e_head","e_nose","e_cheek","e_shoulder",
               "e_hand","e_fingers","e_knee","e_toes","e_eye","e_ear","e_mouth","e_stomach",
            		"e_leg","e_teeth","e_tongue","e_neck"
            };
	
////////////////////////////spenish word sound
	
	public static String[] alphaSpenishNames ={
		"Cabello","Cabeza","Nariz","Mejilla","Hombro","Mano","Dedos","Rodilla","Dedos_de_los_pies",
		"Ojo","Oido","Boca","Estomago","Pierna","Dientes","Lengua","Cuello"
		};
	/**
	 * Spanish clip ids in the same body-part order. Their names in alphabetWordSpenishSoundName
	 * carry the s_ prefix that AppUtil uses for Spanish.
	 */
	public static int[] alphabetWordSpenishSound = 
         {
            R.raw.s_cabello,R.raw.s_cabeza,R.raw.s_nariz,R.raw.s_mejilla,R.raw.s_hombro,
            R.raw.s_mano,R.raw.s_dedos,R.raw.s_rodilla,R.raw.s_dedos_de_los_pies,R.raw.s_ojo,
            R.raw.s_oido,R.raw.s_boca,R.raw.s_estomago,R.raw.s_pierna,
            R.raw.s_dientes,R.raw.s_lengua,R.raw.s_cuello
            
          };
	public static String[] alphabetWordSpenishSoundName = 
        {
		"s_cabello","s_cabeza","s_nariz","s_mejilla","s_hombro",
            		"s_mano","s_dedos","s_rodilla","s_dedos_de_los_pies","s_ojo","s_oido","s_boca","s_estomago",
            		"s_pierna","s_dientes","s_lengua","s_cuello"
            };
	
///////////////////german word sound
	
	public static String[] alphaGermanNames ={
		"Haar","Kopf","Nase","Wange","Schulter","Hand","Finger","Knie","Zehen",
		"Auge","Ohr","Mund","Bauch","Bein","Zahne","Zunge","Hals"
		};
	/**
	 * German clip ids in the same order. Their names carry the g_ prefix that AppUtil uses for
	 * German.
	 */
	public static int[] alphabetWordGermanSound = 
         {
            R.raw.g_haar,R.raw.g_kopf,R.raw.g_nase,R.raw.g_wange,R.raw.g_schulter,
            R.raw.g_hand,R.raw.g_finger,R.raw.g_knie,R.raw.g_zehen,R.raw.g_auge,
            R.raw.g_ohr,R.raw.g_mund,R.raw.g_bauch,R.raw.g_bein,
            R.raw.g_zahne,R.raw.g_zunge,R.raw.g_hals
            
          };
	public static String[] alphabetWordGermanSoundName = 
       {
		"g_haar","g_kopf","g_nase","g_wange","g_schulter",
           		"g_hand","g_finger","g_knie","g_zehen","g_auge","g_ohr","g_mund","g_bauch","g_bein",
           		"g_zahne","g_zunge","g_hals"
       };

	
////////////////////////////frence word sound
	
	public static String[] alphaFrenceNames ={
		"Cheveux","Tete","Nez","Joues","Epaule","Main","Doigts","Genoux","Orteils",
		"Des_Yeux","Les_Oreilles","La_Bouche","L_Estomac","Des_Jambes","Des_Dents","De_La_Langue","Du_Cou"
		};
	/**
	 * French clip ids in the same order. Multi-word names are joined with underscores to match the
	 * resource names, and all of them carry the f_ prefix.
	 */
	public static int[] alphabetWordFrenceSound = 
         {
            R.raw.f_cheveux,R.raw.f_tete,R.raw.f_nez,R.raw.f_joues,R.raw.f_epaule,
            R.raw.f_main,R.raw.f_doigts,R.raw.f_genoux,R.raw.f_orteils,R.raw.f_des_yeux,
            R.raw.f_les_oreilles,R.raw.f_la_bouche,R.raw.f_l_estomac,R.raw.f_des_jambes,R.raw.f_des_dents,
            R.raw.f_de_la_langue,R.raw.f_du_cou
            
          };
	public static String[] alphabetWordFrenceSoundName = 
        {
		"f_cheveux","f_tete","f_nez","f_joues","f_epaule",
            		"f_main","f_doigts","f_genoux","f_orteils","f_des_yeux","f_les_oreilles","f_la_bouche",
            		"f_l_estomac","f_des_jambes","f_des_dents","f_de_la_langue","f_du_cou"
            };

	
////////////////////////////italin word sound
	
	public static String[] alphaItalinNames ={
		"Capelli","Testa","Naso","Guancia","Spalla","Mano","Dita","Ginocchio","Le_Dita_Dei_Piedi",
		"Occhio","Orecchio","Bocca","Stomaco","Gambe","Denti","Lingua","Collo"
		};
	/**
	 * Italian clip ids in the same order, named with the i_ prefix that AppUtil uses for Italian.
	 */
	public static int[] alphabetWordItalinSound = 
         {
            R.raw.i_capelli,R.raw.i_testa,R.raw.i_naso,R.raw.i_guancia,R.raw.i_spalla,
            R.raw.i_mano,R.raw.i_dita,R.raw.i_ginocchio,R.raw.i_le_dita_dei_piedi,R.raw.i_occhio,
            R.raw.i_orecchio,R.raw.i_bocca,R.raw.i_stomaco,R.raw.i_gambe,R.raw.i_denti,
            R.raw.i_lingua,R.raw.i_collo
            
          };
	public static String[] alphabetWordItalinSoundName = 
        {
		"i_capelli","i_testa","i_naso","i_guancia","i_spalla",
            		"i_mano","i_dita","i_ginocchio","i_le_dita_dei_piedi","i_occhio","i_orecchio","i_bocca",
            		"i_stomaco","i_gambe","i_denti","i_lingua","i_collo"
            };

	/**
	 * Raw ids for two further clips, kept apart from the per-part word sounds.
	 */
	public static int backgroundMusic = R.raw.dashboard_music;
	public static int selectMusic = R.raw.dashboard_select;
	
}
