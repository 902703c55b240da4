/*
 * Runs a Processing game with Minim audio in which the player answers multiple-choice prompts to
 * get into a house, with main, instructions and configuration screens around it. setup loads every
 * sound and image into fields and must run before draw or any handler touches them. Each frame,
 * draw updates two whole-second timers, dispatches on estadopantalla and, in the game, draws the
 * scene, the heartbeat and the life count. The mouse and key handlers only change shared fields
 * such as estadopantalla, escenario, boton_pulsado, flag_vida and the volumes, and the following
 * draw frames act on them. A chosen answer stays set until the 5-second timer clears it.
 */
import ddf.minim.AudioPlayer;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

/**
 * PApplet calls setup once, then draw repeatedly at the set frame rate; mouseClicked and
 * keyPressed are PApplet callbacks overridden here.
 */
public class HomeWorker extends PApplet {
	
	//Definicion de variables de imagen
	PFont font;
	PImage img_intro, img_configuracion, img_instrucciones;
	/**
	 * Scene backgrounds; img_escenario_22 is drawn for scene 23, while scene 22 uses img_fusibles.
	 */
	PImage img_escenario_11, img_escenario_12, img_escenario_13, img_escenario_14, img_escenario_21, img_escenario_22, img_escenario_banner, img_heart, img_gameover;
	PImage img_manos_reposo, img_manos_movimiento1, img_manos_movimiento2;
	PImage img_boton_respuestas, img_flecha_pequena, img_flecha_grande, img_flecha_diminuta;
	PImage img_sonido_x, img_sonido_v;
	PImage img_top_toolbar;
	PImage img_fusibles;
	
	//Definicion de variables
	int height = 800, width = 800;
	int time = 0;
	/**
	 * Screen selector read by draw and mouseClicked: 0 main screen, 1 game, 2 instructions, 3
	 * configuration.
	 */
	int estadopantalla = 0;
	/**
	 * Current scene. Scenes 11 to 14 form a ring walked by the arrow keys or arrow clicks; 21, 22
	 * and 23 are reached only through correct answers, and the arrows do nothing there.
	 */
	int escenario = 12;
	/**
	 * Life is 100 at start and after Inicio or Reset, and each wrong answer subtracts 10. Only
	 * multiples of 20 change the heartbeat, so 90 keeps the sound for 100 and 70 keeps the one for
	 * 80.
	 */
	int vida = 100;
	
	//Variables de volumen
	float volumen_musica = -20;
	/**
	 * Gains in decibels for Minim setGain; the configuration sliders change them by 1 per step.
	 */
	float volumen_voz = 0; 
	float volumen_latido = 0;
	/**
	 * Click-sound gain, applied once in setup; the mute toggle later sets it to -30 or 0, never
	 * back to 20.
	 */
	float volumen_beep = 20;
	/**
	 * Indexes latido, 0 to 5. It stays 0 until vida_del_personaje first runs.
	 */
	int bLatido;
	
	//Parametros de tamaño y posicion de las imagenes
	int tamano_boton_inicio = 150, posicion_x_boton_inicio = 150, posicion_y_boton_inicio = 665;
	int tamano_boton_instrucciones = 240, posicion_x_boton_instrucciones = 340, posicion_y_boton_instrucciones = 665;
	int tamano_boton_configuracion = 90, posicion_x_boton_configuracion = 600, posicion_y_boton_configuracion = 665;
	
	int tamano_boton_atras = 150, posicion_x_boton_atras = 620, posicion_y_boton_atras = 690;
	
	/**
	 * X of the music slider knob, moved 10 px per 1 dB step. The button guards keep it between 210
	 * and 560, so from x 400 and -20 dB the music gain spans -39 (19 steps down) to -4 (16 steps
	 * up).
	 */
	int posicion_rectangulo_musica = 400;
	/**
	 * Same limits for the voice knob: starting at 400 and 0 dB, the voice gain spans -19 to +16.
	 */
	int posicion_rectangulo_voz = 400;
	/**
	 * Heartbeat knob likewise, spanning -19 to +16 dB.
	 */
	int posicion_rectangulo_latido = 400;
	
	/**
	 * Side of each square answer button, used both to draw the buttons and to hit-test them.
	 */
	int tamano_boton_respuestas = 40;

	//Tamaño y posicion de los botones del toolbar
	int toolbar_tamano_x_boton_inicio = 100, toolbar_tamano_y_boton_inicio = 50, toolbar_posicion_x_boton_inicio = 9, toolbar_posicion_y_boton_inicio = 13;
	/**
	 * Reset hit area runs from x 121 to 219 and y 14 to 62, because the bounds are strict.
	 */
	int toolbar_tamano_x_boton_reset = 100, toolbar_tamano_y_boton_reset = 50, toolbar_posicion_x_boton_reset = 120, toolbar_posicion_y_boton_reset = 13;
	/**
	 * The toolbar configuration button covers x 234 to 432.
	 */
	int toolbar_tamano_x_boton_configuracion = 200, toolbar_tamano_y_boton_configuracion = 50, toolbar_posicion_x_boton_configuracion = 233, toolbar_posicion_y_boton_configuracion = 13;
		
	/**
	 * millis() values at which each timer cycle started; startingTime drives the hand animation
	 * and startingTime2 the 5-second answer window.
	 */
	int startingTime, startingTime2;
	/**
	 * Whole seconds since the matching start, recomputed at the start of every draw.
	 */
	int actualTime = 0, actualTime2 = 0;
	/**
	 * Chosen answer: 0 for none, 1 to 3 for A to C. Set by queopcionhapulsado, read by
	 * comienza_el_juego and reset to 0 by timerderespuestapulsada.
	 */
	int boton_pulsado;
	
	/**
	 * Holds 1 from an answer click until the next comienza_el_juego pass, which either spends it
	 * on a 10-point loss or clears it.
	 */
	int flag_vida=0;
	/**
	 * 0 while the click sound is audible and 1 while it is turned down to -30 dB; it also picks
	 * the icon on the configuration screen.
	 */
	int flag_beep=0;
	
	/**
	 * Side of the square volume and sound-toggle buttons on the configuration screen.
	 */
	int tamano_boton = 80;
	int cont_fusibles = 0;

	
	//Definicion variables musica
	Minim minim;
	AudioPlayer introsong, gamesong, beep, pruebadevoz;
	/**
	 * One heartbeat per life band, indexed by bLatido; all six share volumen_latido.
	 */
	AudioPlayer[] latido=new AudioPlayer[6];
	AudioPlayer voz_configuracion;
	/**
	 * The same clip is loaded four times so that each scene's answer has its own player, with its
	 * own position, play state and rewind.
	 */
	AudioPlayer No_funciona, No_funciona2, No_funciona3, No_funciona4;
	AudioPlayer bien_has_conseguido_entrar;
	AudioPlayer no_puedes_irte, no_puedes_irte2;
	AudioPlayer Perfecta_eleccion, Perfecta_eleccion2;
	AudioPlayer encender_la_luz;
	AudioPlayer game_over;
	AudioPlayer pregunta_11, pregunta_12, pregunta_13, pregunta_14, pregunta_21_B;
	AudioPlayer fin;
	
	/*Función de configuración*/
	public void setup() {
		// Both fields are 800, giving an 800 by 800 window; inside this class these fields hide
		// PApplet's own width and height.
		size(height, width);
		// At about 15 frames per second, each action polled in draw (slider steps, the answer
		// check) repeats about 15 times a second, and the 5-second answer window spans roughly 75
		// frames.
		frameRate(15);
		
		// Minim is given the sketch so it can load files; every player below comes from it.
		minim = new Minim(this);
		font = loadFont("PixelCalculon-32.vlw");
		introsong = minim.loadFile("Intro.mp3");
		gamesong = minim.loadFile("Game.mp3");
		beep = minim.loadFile("Click.wav");
		pruebadevoz = minim.loadFile("Prueba_de_Volumen.mp3");
		voz_configuracion = minim.loadFile("Pantalla_configuracion.mp3");
		No_funciona = minim.loadFile("No_funciona.mp3");
		No_funciona2 = minim.loadFile("No_funciona.mp3");
		No_funciona3 = minim.loadFile("No_funciona.mp3");
		No_funciona4 = minim.loadFile("No_funciona.mp3");
		bien_has_conseguido_entrar = minim.loadFile("bien_has_conseguido_entrar.mp3");
		no_puedes_irte = minim.loadFile("no_puedes_irte.mp3");
		no_puedes_irte2 = minim.loadFile("no_puedes_irte.mp3");
		Perfecta_eleccion = minim.loadFile("Perfecta_eleccion.mp3");
		Perfecta_eleccion2 = minim.loadFile("Perfecta_eleccion.mp3");
		encender_la_luz = minim.loadFile("encender_la_luz.mp3");
		game_over = minim.loadFile("game_over.mp3");
		pregunta_11 = minim.loadFile("pregunta_11.mp3");
		pregunta_12 = minim.loadFile("pregunta_12.mp3");
		pregunta_13 = minim.loadFile("pregunta_13.mp3");
		pregunta_14 = minim.loadFile("pregunta_14.mp3");
		pregunta_21_B = minim.loadFile("pregunta_21_B.mp3");
		fin = minim.loadFile("fin.mp3");

		latido[0]=minim.loadFile("latido0.wav");
		latido[1]=minim.loadFile("latido1.wav");
		latido[2]=minim.loadFile("latido2.wav");
		latido[3]=minim.loadFile("latido3.wav");
		latido[4]=minim.loadFile("latido4.wav");
		latido[5]=minim.loadFile("latido5.wav");
		
		img_intro=loadImage("Pantalla_Principal.png");
		img_configuracion=loadImage("Pantalla_Configuracion.png");
		img_instrucciones=loadImage("Pantalla_Instrucciones.png");
		
		img_escenario_11 = loadImage("escenario11.png");
		img_escenario_12 = loadImage("escenario12.png");
		img_escenario_13 = loadImage("escenario13.png");
		img_escenario_14 = loadImage("escenario14.png");
		img_escenario_21 = loadImage("escenario21.png");
		img_escenario_22 = loadImage("escenario22.png");
		img_escenario_banner = loadImage("bottom_banner.png");
		img_heart = loadImage("Heart.png");
		img_gameover = loadImage("GameOver.png");
		
		img_manos_reposo = loadImage("Ambos_Reposo_Perspectiva.png");
		img_manos_movimiento1 = loadImage("Ambos_Reloj1_Perspectiva.png");
		img_manos_movimiento2 = loadImage("Ambos_Reloj2_Perspectiva.png");
		
		img_boton_respuestas = loadImage("boton.png");
		img_flecha_pequena = loadImage("flechas_pequenas.png");
		img_flecha_grande = loadImage("flechas_grandes.png");
		img_flecha_diminuta = loadImage("flechas_diminuta.png");
		
		img_sonido_x = loadImage("botonX.png");
		img_sonido_v = loadImage("botonV.png");
		
		img_top_toolbar = loadImage("top_toolbar.png");
		img_fusibles = loadImage("fusibles.png");
	
		
		// First paint of the main screen, before the first draw.
		image(img_intro, 0, 0);
	  
	    beep.setGain(volumen_beep);
		// Only the intro song starts here; the game song starts on the first game frame and is
		// otherwise held at -50 dB.
		introsong.play();
		
		// Both timers start at launch, so the first answer window closes 5 seconds after start
		// rather than 5 seconds after a click.
		startingTime = millis();
		startingTime2 = millis();
	}
	/*Función de dibujo*/
	public void draw() {
		//Temporizadores
		cuentaatras();
		// The timers are updated before any screen code, so every check in this frame sees the
		// same seconds.
		cuentaatras2();
		
		//Dependiendo del estado en el que se encuentre el programa, cargará una pantalla u otra
		switch(estadopantalla){ 
			case 0: // Pantalla Principal
				image(img_intro, 0, 0);
				// The game song is only turned down to -50 dB, not paused, so it keeps its place
				// while the main screen shows.
				gamesong.setGain(-50);
				introsong.setGain(volumen_musica);
				// Loops the intro: once it has ended it is rewound and started again.
				if(!introsong.isPlaying())
				{
					introsong.rewind();
					introsong.play();
				}
				break;
				
			case 1: //Comienza el juego
				introsong.setGain(-50);
				// The gain is reapplied every frame, so slider changes made on the configuration
				// screen take effect on return.
				gamesong.setGain(volumen_musica);
				// play() is called every frame; once the song ends, the rewind below and the next
				// frame's play() restart it.
				gamesong.play();
				
				if(!gamesong.isPlaying())
				{
					gamesong.rewind();
				}
				comienza_el_juego();
				// Scene 23 is the ending and shows no hands or arrows.
				if(escenario==23){}
				else{muevelasmanos();}
				break;
				
			case 2: //Pantalla Instrucciones
				abre_instrucciones_especifica();
				break;
				
			case 3: //Pantalla Configuracion
				abre_configuracion_especifica();
				break;
		}
		
		// Called after the scene so the heartbeat and the life count draw over the banner.
		if(estadopantalla==1){vida_del_personaje();}
		
		// The instructions voice is turned down rather than stopped when leaving that screen;
		// abre_instrucciones_especifica raises it again.
		if(estadopantalla!=2){voz_configuracion.setGain(-40);}
		
		// Drawn last, over the game's bottom banner at y 600, while life is exactly 0. Life stays 0
		// on the configuration and main screens reached from the toolbar, whose buttons it would hide.
		if(vida==0 && estadopantalla==1){image(img_gameover, 0, 600);}
		
		// Runs on every screen, so the 5-second answer cycle keeps ticking outside the game.
		timerderespuestapulsada();
	}
	
	/*Función para cuando se pulse el ratón*/
	public void mouseClicked() {	
		switch(estadopantalla)
		{
		case 0: //Cuál es el estado de la pantalla inicial?
			cualeselestadodelapantallainicial();
		break;
		
		case 1: //Estamos en el juego
			// The arrow areas, answer buttons and toolbar lie in separate screen regions, so one
			// click matches at most one of these three checks.
			mueveescenariomedianteclick();
			// Under the game-over image the answers take no click, so life stops at 0.
			if(vida>0){queopcionhapulsado();}
			// The toolbar is checked even at zero life, so Inicio and Reset stay usable on the
			// game-over screen.
			toolbarpulsado();
			break;
		
		case 2: //Estamos en instrucciones
			// Both screens share one handler, so the back button and the sound toggle respond on
			// either screen.
			abre_configuracion_general();
			break;
		
		case 3: //Estamos en configuracion
			abre_configuracion_general();
			break;
		}
	}
	
	
	/*Función que contiene los escenarios,imagenes y textos*/
	public void comienza_el_juego()
	{
		// Each case draws its background, banner and prompt and plays the prompt voice once. While
		// an answer is set and actualTime2 is under 5, it then draws and voices the feedback for
		// that answer. Wrong answers cost life; right answers may switch escenario, which takes
		// effect on the next frame.
		switch(escenario)
		{
		case 11://Escenario 11
			// Started only when not already playing, so calling this every frame does not restart
			// the clip.
			if(!pregunta_11.isPlaying())
			{
				pregunta_11.setGain(volumen_voz);
				pregunta_11.play();
			}
			
			image(img_escenario_11, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("La puerta está cerrada con llave...", 20, 630);
			text("¿Puedes abrirla?",20,650);
			image(img_boton_respuestas, 50, 660);
			text("A",57,682);text("Empujar la puerta",90,682);
			image(img_boton_respuestas, 50, 710);
			text("B",57,732);text("Tocar timbre",90,730);
			image(img_boton_respuestas, 50, 760);
			text("C",57,782);text("Buscar llave",90,780);
			
			// & on booleans evaluates both sides and gives the same result as &&. The window
			// counts from the last timer restart, not from the click: a click at second 4 of the
			// cycle shows feedback for about one second.
			if(boton_pulsado != 0 & actualTime2<5)
			{
				switch(boton_pulsado)
				{
				case 1:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Está cerrada con llave", 20, 700);
					if(!No_funciona.isPlaying())
					{
						No_funciona.setGain(volumen_voz);
						No_funciona.play();
					}
					// draw repeats this branch every frame while boton_pulsado stays set.
					// flag_vida is raised once per answer click in queopcionhapulsado, so the loss is
					// 10 per click, not 10 per frame.
					if(flag_vida==1)
					{
						vida=vida-10;
						flag_vida=0;
					}
					break;
					
				case 2:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("No hay nadie", 20, 700);
					if(!No_funciona2.isPlaying())
					{
						No_funciona2.setGain(volumen_voz);
						No_funciona2.play();
					}
					if(flag_vida==1)
					{
						vida=vida-10;
						flag_vida=0;
					}
					break;
					
				case 3:
					if(!bien_has_conseguido_entrar.isPlaying())
					{
						bien_has_conseguido_entrar.setGain(volumen_voz);
						bien_has_conseguido_entrar.play();
					}
					// Switches scene while boton_pulsado stays 3; scene 21 has no option 3, so the
					// click is not reused there.
					escenario=21;
					break;
				}
			}
			break;
		case 12://Escenario 12
			if(!pregunta_12.isPlaying())
			{
				pregunta_12.setGain(volumen_voz);
				pregunta_12.play();
			}
			image(img_escenario_12, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("Parece que hay una salida, ", 20, 630);
			text("¿quieres irte?",20,650);
			image(img_boton_respuestas, 50, 660);
			text("A",57,682);text("Si, me voy!",90,682);
			image(img_boton_respuestas, 50, 710);
			text("B",57,732);text("Me quedo, tengo que entrar!!",90,730);
					
			if(boton_pulsado != 0 & actualTime2<5)
			{
				switch(boton_pulsado)
				{
				case 1:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Tienes que entrar en casa", 20, 700);
					if(!no_puedes_irte.isPlaying())
					{
						no_puedes_irte.setGain(volumen_voz);
						no_puedes_irte.play();
					}
					if(flag_vida==1)
					{
						vida=vida-10;
						flag_vida=0;
					}
					break;
					
				// Right answer, but the scene stays the same; the player has to move on with the
				// arrows.
				case 2:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Busca una opción para entrar en casa", 20, 700);
					if(!Perfecta_eleccion.isPlaying())
					{
						Perfecta_eleccion.setGain(volumen_voz);
						Perfecta_eleccion.play();
					}
					break;
				}
			}
			break;
		
		case 13://Escenario 13
			if(!pregunta_13.isPlaying())
			{
				pregunta_13.setGain(volumen_voz);
				pregunta_13.play();
			}
			image(img_escenario_13, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("El ascensor está estropeado, ", 20, 630);
			text("¿quieres llamarlo?",20,650);
			image(img_boton_respuestas, 50, 660);
			text("A",57,682);text("Claro, me quiero ir!",90,682);
			image(img_boton_respuestas, 50, 710);
			text("B",57,732);text("Me quedo, tengo que entrar!!",90,730);
					
			if(boton_pulsado != 0 & actualTime2<5)
			{
				switch(boton_pulsado)
				{
				case 1:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Tienes que entrar en casa", 20, 700);
					if(!no_puedes_irte2.isPlaying())
					{
						no_puedes_irte2.setGain(volumen_voz);
						no_puedes_irte2.play();
					}
					if(flag_vida==1)
					{
						vida=vida-10;
						flag_vida=0;
					}
					break;
					
				case 2:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Busca una opción para entrar en casa", 20, 700);
					if(!Perfecta_eleccion2.isPlaying())
					{
						Perfecta_eleccion2.setGain(volumen_voz);
						Perfecta_eleccion2.play();
					}
					break;
				}
			}
			break;
		
		case 14://Escenario 14
			if(!pregunta_14.isPlaying())
			{
				pregunta_14.setGain(volumen_voz);
				pregunta_14.play();
			}
			image(img_escenario_14, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("No puedes hacer nada aquí, busca otra", 20, 630);
			text("forma de entrar en casa.",20,650);
		// No answer buttons are drawn here; a click on their spots sets boton_pulsado, but no case
		// reads it.
		break;
		
		// Unlike the ring scenes, no prompt voice starts on entry; pregunta_21_B plays only as the
		// feedback to option B.
		case 21://Escenario 21
			image(img_escenario_21, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("Se ha ido la luz, ¿qué puedo hacer? ", 20, 630);
			image(img_boton_respuestas, 50, 660);
			text("A",57,682);text("Enciende el mechero",90,682);
			image(img_boton_respuestas, 50, 710);
			text("B",57,732);text("Activa la visión nocturna",90,730);
					
			if(boton_pulsado != 0 & actualTime2<5)
			{
				switch(boton_pulsado)
				{
				case 1:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("No funciona, está sin carga", 20, 700);
					
					if(!No_funciona3.isPlaying())
					{
						No_funciona3.setGain(volumen_voz);
						No_funciona3.play();
					}
					
					if(flag_vida==1)
					{
						vida=vida-10;
						flag_vida=0;
					}
					break;
					
				case 2:
					image(img_escenario_banner, 0, 600);
					fill(255,246,0); text("Bien, ahora ves el panel de luces.", 20, 700);
					
					if(!pregunta_21_B.isPlaying())
					{
						pregunta_21_B.setGain(volumen_voz);
						pregunta_21_B.play();
					}
					
					// boton_pulsado stays 2 after the switch; scene 22 only handles 1, so the
					// player has to click again.
					escenario=22;
					break;
				}
			}
			break;
			
		case 22://Escenario 22
			image(img_fusibles, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("Hay un montón de fusibles!", 20, 630);
			image(img_boton_respuestas, 50, 660);
			text("A",57,682);text("Enciendelos todos",90,682);

			if(boton_pulsado != 0 & actualTime2<5)
			{
				switch(boton_pulsado)
				{
				case 1:
					if(!fin.isPlaying())
					{
						fin.setGain(volumen_voz);
						fin.play();
					}
					// Final scene; from now on draw stops calling muevelasmanos.
					escenario=23;
					break;
				}
			}
			break;
		case 23://Escenario 23
			image(img_escenario_22, 0, 0);
			image(img_escenario_banner, 0, 600);
			textFont(font, 20); 
			fill(21, 68, 139); 
			text("Enhorabuena!", 20, 630);
			text("Has conseguido entrar en casa",20, 650);
			break;
		}
		
		// The toolbar is drawn last, over every scene, so its buttons stay visible throughout the
		// game.
		image(img_top_toolbar, 0, 0);
		// The click has been judged on this frame, so a choice still set in another scene (after
		// the arrows, Inicio or Reset) costs no more life.
		flag_vida=0;
		// With no answer pending, finished feedback clips are rewound so the next choice plays
		// them from the start; a clip that is still playing is left alone.
		if(boton_pulsado==0){rewinddelossonidos();}
	}
	
	/*Función para crear el latido y la salud del personaje*/
	public void vida_del_personaje()
	{
		// The stroke set here is used by the waveform lines below.
		strokeWeight(4);
		stroke(255,0,0);
		
		// Matches exact values only; any other value keeps the bLatido from an earlier call, so at
		// 10 it stays 4.
		switch(vida)
		{
			case 0:
				// Full-screen game-over picture, with the toolbar redrawn on top so Inicio and
				// Reset remain visible.
				image(img_gameover, 0, 0);
				bLatido=5;
				image(img_top_toolbar, 0, 0);
				break;
				
			case 20:
				bLatido=4;
				break;
			
			case 40:
				bLatido=3;
				break;
			
			case 60:
				bLatido=2;
				break;
			
			case 80:
				bLatido=1;
				break;
			
			case 100:
				bLatido=0;
				break;
		}
		
		// Restarts the current heartbeat when it has ended so that it loops; after a band change,
		// the previous heartbeat is left to play to its end.
		if(!latido[bLatido].isPlaying())
		{
			latido[bLatido].rewind();
			latido[bLatido].play();
		}
		
		for(int i=0; i<199; i++) 
		{
			// Draws 199 segments from samples 0 to 199 of the playing heartbeat's mix buffer,
			// spanning x 610 to 809, with each sample scaled by 80 px around y 700, so a sample of
			// 0.5 lands at y 660.
			line(610+i, 700 - latido[bLatido].mix.get(i) * 80, 610+i + 1, 700 - latido[bLatido].mix.get(i + 1) * 80);
		}
		
		textFont(font, 14); 
		fill(255,0,0);
		// Life number at x 740, with the heart icon to its right.
		text(vida,740,630);
		image(img_heart, 770, 610);
	}
	
	/*Función para mover los escenarios mediante las teclas*/
	public void keyPressed() 
	{
		// Reacts only to coded keys on the game screen; scenes outside 11 to 14 match no case and
		// stay put.
		if (key==CODED && estadopantalla==1) 
		{
			if (keyCode == LEFT) 
			{
				// Left walks 12, 11, 14, 13 and back to 12.
				switch(escenario)
				{
					case 11:
					escenario=14;
					break;
					
					case 12:
					escenario=11;
					break;
					
					case 13:
					escenario=12;
					break;
					
					case 14:
					escenario=13;
					break;
				}
			} 
			else if (keyCode == RIGHT) 
			{
				// Right walks the ring the other way: 12, 13, 14, 11.
				switch(escenario)
				{
					case 11:
					escenario=12;
					break;
					
					case 12:
					escenario=13;
					break;
					
					case 13:
					escenario=14;
					break;
					
					case 14:
					escenario=11;
					break;
				}
			} 
		}
	}
	
	/*Función para mover el escenario mediante el click del ratón*/
	public void mueveescenariomedianteclick()
	{
		//Izquierda
		if(mouseX > 10 && mouseX < 75 && mouseY > 253 && mouseY < 305)
		{
			// The left arrow area covers x 11 to 74 and y 254 to 304 (strict bounds) and walks the
			// same ring as the left key.
			switch(escenario)
			{
				case 11:
					escenario=14;
					break;
					
				case 12:
					escenario=11;
					break;
					
				case 13:
					escenario=12;
					break;
					
				case 14:
					escenario=13;
					break;
			}
		}
		//Derecha
		else if(mouseX > 720 && mouseX < 793 && mouseY > 253 && mouseY < 305)
		{
			// The right arrow area covers x 721 to 792.
			switch(escenario)
			{
				case 11:
					escenario=12;
					break;
					
				case 12:
					escenario=13;
					break;
					
				case 13:
					escenario=14;
					break;
					
				case 14:
					escenario=11;
					break;
			}
		}
	}
	
	/*Función que sabe que opción ha seleccionado el usuario*/
	public void queopcionhapulsado()
	{
		// Hit areas are 40 by 40 at y 660, 710 and 760, with strict bounds, so a click on an edge
		// pixel selects nothing. Scenes with fewer options have no case for the unused numbers.
		// flag_vida is raised only by a click on an answer, so clicks elsewhere cost no life.
		if(mouseX > 50 && mouseX < 50+tamano_boton_respuestas && mouseY > 660 && mouseY < 660+tamano_boton_respuestas)
		{
			boton_pulsado=1;
			flag_vida=1;
		}
		if(mouseX > 50 && mouseX < 50+tamano_boton_respuestas && mouseY > 710 && mouseY < 710+tamano_boton_respuestas)
		{
			boton_pulsado=2;
			flag_vida=1;
		}
		if(mouseX > 50 && mouseX < 50+tamano_boton_respuestas && mouseY > 760 && mouseY < 760+tamano_boton_respuestas)
		{
			boton_pulsado=3;
			flag_vida=1;
		}
		
	}
	
	/*Función que establece las acciones del toobar*/
	public void toolbarpulsado()
	{
		//Inicio
		if(mouseX > toolbar_posicion_x_boton_inicio && mouseX < toolbar_posicion_x_boton_inicio+toolbar_tamano_x_boton_inicio && mouseY > toolbar_posicion_y_boton_inicio && mouseY < toolbar_posicion_y_boton_inicio+toolbar_tamano_y_boton_inicio)
		{
			// Back to the main screen with scene 12 and full life; boton_pulsado and the timers
			// are left as they are.
			estadopantalla=0;
			escenario=12;
			vida=100;
		}
		
		//Reset
		if(mouseX > toolbar_posicion_x_boton_reset && mouseX < toolbar_posicion_x_boton_reset+toolbar_tamano_x_boton_reset && mouseY > toolbar_posicion_y_boton_reset && mouseY < toolbar_posicion_y_boton_reset+toolbar_tamano_y_boton_reset)
		{
			// Same reset, but the game stays on screen.
			estadopantalla=1;
			escenario=12;
			vida=100;
		}
		
		//Configuracion
		if(mouseX > toolbar_posicion_x_boton_configuracion && mouseX < toolbar_posicion_x_boton_configuracion+toolbar_tamano_x_boton_configuracion && mouseY > toolbar_posicion_y_boton_configuracion && mouseY < toolbar_posicion_y_boton_configuracion+toolbar_tamano_y_boton_configuracion)
		{
			// Only the screen changes and scene and life are kept; the configuration back button
			// leads to the main screen, whose start button resumes the same game.
			estadopantalla=3;
		}		
	}
	
	/*Función en la que se escoge la pantalla que se quiere abrir*/
	public void cualeselestadodelapantallainicial()
	{
		//Pantalla de Inicio
		if(mouseX > posicion_x_boton_inicio && mouseX < posicion_x_boton_inicio+tamano_boton_inicio && mouseY> posicion_y_boton_inicio && mouseY < posicion_y_boton_inicio+tamano_boton_inicio)
		{
			// The start button covers x 151 to 299, from y 666 down to the window edge; it enters
			// the game without resetting escenario or vida.
			beep.play();
			beep.rewind();
			estadopantalla=1;
		}
		//Pantalla de Instrucciones
		if(mouseX > posicion_x_boton_instrucciones && mouseX < posicion_x_boton_instrucciones+tamano_boton_instrucciones && mouseY > posicion_y_boton_instrucciones && mouseY < posicion_y_boton_instrucciones+tamano_boton_instrucciones)
		{
			beep.play();
			beep.rewind();
			estadopantalla=2; 
			// Rewound so that the instructions narration starts from the beginning on every visit.
			voz_configuracion.rewind();
		}
		//Pantalla de Configuracion
		if(mouseX > posicion_x_boton_configuracion && mouseX < posicion_x_boton_configuracion+tamano_boton_configuracion && mouseY > posicion_y_boton_configuracion && mouseY < posicion_y_boton_configuracion+tamano_boton_configuracion)
		{
			beep.play();
			beep.rewind();
			estadopantalla=3;
		}
	}
	
	/*Función para volver a la pantalla principal y activar o silenciar el sonido de los botones*/
	public void abre_configuracion_general()
	{
		// Sound-toggle position, matching where abre_configuracion_especifica draws its icon.
		int posicion_x_boton_sonido = 380, posicion_y_boton_sonido = 560;
		
		// The back button covers x 621 to 769, from y 691 down to the window edge.
		if(mouseX > posicion_x_boton_atras && mouseX < posicion_x_boton_atras+tamano_boton_atras && mouseY > posicion_y_boton_atras && mouseY < posicion_y_boton_atras+tamano_boton_atras)
		{
			beep.play();
			beep.rewind();
			estadopantalla=0;
			// Paints the main screen at once; draw repaints it on the next frame anyway.
			image(img_intro, 0, 0);
		}
		if(mouseX > posicion_x_boton_sonido && mouseX < posicion_x_boton_sonido+tamano_boton && mouseY > posicion_y_boton_sonido && mouseY < posicion_y_boton_sonido+tamano_boton){
			// Toggles the click sound: muting drops it to -30 dB, while unmuting sets 0 dB, not
			// the 20 from setup, and plays a click as confirmation.
			if(flag_beep==0){flag_beep=1; beep.setGain(-30);}
			else if(flag_beep==1){flag_beep=0; beep.setGain(0); beep.play(); beep.rewind();}
		}
	}
	/*Función en la que se abre la pantalla de instrucciones*/
	public void abre_instrucciones_especifica()
	{
		image(img_instrucciones, 0, 0);
		// The gain is set every frame because draw lowers it to -40 on every other screen.
		voz_configuracion.setGain(volumen_voz);
		// Played once per visit, since cualeselestadodelapantallainicial rewinds it on entry.
		if(!voz_configuracion.isPlaying())
		{
			voz_configuracion.play();
		}
	}
		
	/*Función en la que se abre la pantalla de configuracion*/
	public void abre_configuracion_especifica()
	{
		// Repaints the whole screen each frame, then draws the icon and the three knobs and
		// handles the buttons on top.
		image(img_configuracion, 0, 0);
		
		//Definicion variables
		int boton_musica_menos_x = 100, boton_musica_menos_y = 85, boton_musica_mas_x = 605, boton_musica_mas_y = 85;
		int boton_voz_menos_x = 100, boton_voz_menos_y = 260, boton_voz_mas_x = 605, boton_voz_mas_y = 260;
		int boton_latido_menos_x = 100, boton_latido_menos_y = 440, boton_latido_mas_x = 605, boton_latido_mas_y = 440;
		
		// The icon follows flag_beep: one image while the sound is audible, the other while it is
		// muted.
		if(flag_beep==0){image(img_sonido_v, 380, 560);}
		else if(flag_beep==1){image(img_sonido_x, 380, 560);}
		
		//Musica
		fill(255,200,10);
	    smooth(5);
	    // Each knob is a 20 by 60 rectangle with corner radius 7, placed at the current slider x.
	    rect(posicion_rectangulo_musica,90,20,60,7);
	    
	  //Voz
		fill(30,78,255);
		smooth(5);
		rect(posicion_rectangulo_voz,265,20,60,7);
	    
	  //Latido
		fill(225,116,0); smooth(5);
		rect(posicion_rectangulo_latido,445,20,60,7);
	    
		// Polled every frame rather than once per click, so holding a button steps about 15 times
		// a second: one second held moves a knob 150 px and its gain 15 dB, until the guard stops
		// it.
		if(mousePressed) 
		{
	        if(mouseX > boton_musica_menos_x && mouseX < boton_musica_menos_x+tamano_boton && mouseY > boton_musica_menos_y && mouseY < boton_musica_menos_y+tamano_boton && posicion_rectangulo_musica>=220 && posicion_rectangulo_musica<=560)
	        {
	    		posicion_rectangulo_musica=posicion_rectangulo_musica-10;
	    		// The music gain reaches the songs through draw, which reapplies volumen_musica on
	    		// every frame.
	    		volumen_musica=volumen_musica-1;
	    		beep.play();
				beep.rewind();
	        }

	        if(mouseX > boton_musica_mas_x && mouseX < boton_musica_mas_x+tamano_boton && mouseY > boton_musica_mas_y && mouseY < boton_musica_mas_y+tamano_boton && posicion_rectangulo_musica>=210 && posicion_rectangulo_musica<=550)
	        {
	    		posicion_rectangulo_musica=posicion_rectangulo_musica+10;
	    		volumen_musica=volumen_musica+1;
	    		beep.play();
				beep.rewind();
	        }
	        
	        if(mouseX > boton_voz_menos_x && mouseX < boton_voz_menos_x+tamano_boton && mouseY > boton_voz_menos_y && mouseY < boton_voz_menos_y+tamano_boton && posicion_rectangulo_voz>=220 && posicion_rectangulo_voz<=560)
	        {
	            posicion_rectangulo_voz=posicion_rectangulo_voz-10;
	    		volumen_voz=volumen_voz-1;
	            // Only the test clip gets the new gain here; the game voice clips pick up
	            // volumen_voz when they next start.
	            pruebadevoz.setGain(volumen_voz);
		        pruebadevoz.play();
		        pruebadevoz.rewind();
	        }
	        if(mouseX > boton_voz_mas_x && mouseX < boton_voz_mas_x+tamano_boton && mouseY > boton_voz_mas_y && mouseY < boton_voz_mas_y+tamano_boton && posicion_rectangulo_voz>=210 && posicion_rectangulo_voz<=550)
	        { 
	    		posicion_rectangulo_voz=posicion_rectangulo_voz+10;
	    		volumen_voz=volumen_voz+1;
	            pruebadevoz.setGain(volumen_voz);
		        pruebadevoz.play();
		        pruebadevoz.rewind();
	        }
	        
	        if(mouseX > boton_latido_menos_x && mouseX < boton_latido_menos_x+tamano_boton && mouseY > boton_latido_menos_y && mouseY < boton_latido_menos_y+tamano_boton && posicion_rectangulo_latido>=220 && posicion_rectangulo_latido<=560)
	        {
	    		posicion_rectangulo_latido=posicion_rectangulo_latido-10;
	    		volumen_latido=volumen_latido-1;
	    		// All six heartbeats take the new gain now, since only these two buttons set it;
	    		// the first one plays as a sample.
	    		for(int i=0; i<latido.length; i++){latido[i].setGain(volumen_latido);}
	    		if(!latido[0].isPlaying())
				{
					latido[0].rewind();
					latido[0].play();
				}
	        }
	        if(mouseX > boton_latido_mas_x && mouseX < boton_latido_mas_x+tamano_boton && mouseY > boton_latido_mas_y && mouseY < boton_latido_mas_y+tamano_boton && posicion_rectangulo_latido>=210 && posicion_rectangulo_latido<=550)
	        { 
	    		posicion_rectangulo_latido=posicion_rectangulo_latido+10;
	    		volumen_latido=volumen_latido+1;
	    		for(int i=0; i<latido.length; i++){latido[i].setGain(volumen_latido);}
	    		
	    		if(!latido[0].isPlaying())
				{
					latido[0].rewind();
					latido[0].play();
				}
	        }
			
		}
	}
	
	/*Función que mueve las manos del usuario en perspectiva*/
	public void muevelasmanos(){
		// | on booleans evaluates both sides. The arrow overlay grows with the hand pose: tiny at
		// rest, small and large in motion.
		if(actualTime<5 | actualTime>9){image(img_manos_reposo, 0, 0); image(img_flecha_diminuta, 0, 0);}
		if(actualTime==5){image(img_manos_movimiento1, 0, 0);image(img_flecha_pequena, 0, 0);}
		if(actualTime==6){image(img_manos_movimiento2, 0, 0);image(img_flecha_grande, 0, 0);}
		if(actualTime==7){image(img_manos_movimiento1, 0, 0);image(img_flecha_pequena, 0, 0);}
		if(actualTime==8){image(img_manos_movimiento2, 0, 0);image(img_flecha_grande, 0, 0);}
		// Restarting startingTime at second 9 makes the hand animation loop: seconds 0 to 4 at
		// rest, 5 to 8 alternating poses, then back to rest. Past 9 (time spent on other screens
		// or in scene 23) it restarts too.
		if(actualTime>=9){startingTime = millis(); image(img_manos_reposo, 0, 0); image(img_flecha_diminuta, 0, 0);}
	}
	
	/*Función que realiza el efecto rewind de todos los sonidos*/
	public void rewinddelossonidos(){
		// Rewinds only clips that have finished; the question prompts 11 to 14 are not in this
		// list, so they keep their position.
		if(!voz_configuracion.isPlaying())
		{
			voz_configuracion.rewind();
		}
		
		if(!No_funciona.isPlaying())
		{
			No_funciona.rewind();
		}
		if(!No_funciona2.isPlaying())
		{
			No_funciona2.rewind();
		}
		if(!bien_has_conseguido_entrar.isPlaying())
		{
			bien_has_conseguido_entrar.rewind();
		}
		
		if(!no_puedes_irte.isPlaying())
		{
			no_puedes_irte.rewind();
		}
		if(!no_puedes_irte2.isPlaying())
		{
			no_puedes_irte2.rewind();
		}
		if(!Perfecta_eleccion.isPlaying())
		{
			Perfecta_eleccion.rewind();
		}
		if(!Perfecta_eleccion2.isPlaying())
		{
			Perfecta_eleccion2.rewind();
		}
		if(!encender_la_luz.isPlaying())
		{
			encender_la_luz.rewind();
		}
		if(!game_over.isPlaying())
		{
			game_over.rewind();
		}
		if(!No_funciona3.isPlaying())
		{
			No_funciona3.rewind();
		}
		if(!No_funciona4.isPlaying())
		{
			No_funciona4.rewind();
		}
		
		if(!pregunta_21_B.isPlaying())
		{
			pregunta_21_B.rewind();
		}
		
		if(!fin.isPlaying())
		{
			fin.rewind();
		}
	}
	
	/*Función que da el timer de borrado de elección seleccionada*/
	public void timerderespuestapulsada(){
		// An exact test on whole seconds: at 15 fps, second 5 spans many frames, and the first of
		// them restarts the cycle, so the later frames see 0.
		if(actualTime2 == 5) 
		{
			startingTime2 = millis(); // Record the new starting time
			// Clearing the answer here ends its feedback and lets comienza_el_juego rewind the
			// finished clips.
			boton_pulsado=0; 
		}
	}
	
	/*Función que da el tiempo transcurrido entre segundos*/
	public void cuentaatras(){
		// Integer division truncates, so 4999 ms gives 4 and the value changes once per full
		// second.
		actualTime = (millis()-startingTime)/1000;
	}
	/*Función que da el tiempo transcurrido entre segundos*/
	public void cuentaatras2(){
		actualTime2 = (millis()-startingTime2)/1000;
	}
	
	/*Función para establecer un temporizador de espera*/
	public void espera(int decimas)
	{
		try {
			// Blocks the calling thread for decimas times 10 ms, so espera(50) sleeps 500 ms; an
			// interrupt ends the sleep early and prints the stack trace.
			Thread.sleep(decimas*10);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	
	static public void main(String[] args) {
		// The sketch class name goes first, as PApplet.main expects, and any command-line
		// arguments follow it.
		String[] nombre_clase = {"HomeWorker"};
		if (args != null) {
			PApplet.main(concat(nombre_clase, args));
		} else {
			PApplet.main(nombre_clase);
		}
	}
}
