/*
 * Maps a Bubble.Type to the subclass that implements it: plain colours and duck colours become
 * ColorBubble, the other special types get their own classes, and types without a case fall back
 * to a plain Bubble.
 */
package com.galtara.piggy.bubs;

public final class BubbleFactory
{
	public static Bubble create(Bubble.Type type)
	{
		Bubble b;
		switch (type)
		{
			case RED:
			case GREEN:
			case BLUE:
			case CYAN:
			case MAGENTA:
			case YELLOW:
				b = new ColorBubble(type);
				break;
			case RED_DUCK:
			case GREEN_DUCK:
			case BLUE_DUCK:
			case CYAN_DUCK:
			case MAGENTA_DUCK:
			case YELLOW_DUCK:
				// Duck types are built as the plain colour, so the returned bubble reports e.g.
				// RED for RED_DUCK; the inner default cannot be reached from these case labels.
				Bubble.Type t;
				switch (type)
				{
					case RED_DUCK:
						t = Bubble.Type.RED; break;
					case GREEN_DUCK:
						t = Bubble.Type.GREEN; break;
					case BLUE_DUCK:
						t = Bubble.Type.BLUE; break;
					case CYAN_DUCK:
						t = Bubble.Type.CYAN; break;
					case MAGENTA_DUCK:
						t = Bubble.Type.MAGENTA; break;
					case YELLOW_DUCK:
						t = Bubble.Type.YELLOW; break;
					default:
						t = null; break;
				}
				b = new ColorBubble(t);
				break;

			case RED_PLUS:
			case GREEN_PLUS:
			case BLUE_PLUS:
			case CYAN_PLUS:
			case MAGENTA_PLUS:
			case YELLOW_PLUS:
				b = new PlusBubble(type);
				break;

			case FOAM:
				b = new FoamBubble(type);
				break;
			case RAINBOW:
			case RAINBOW_BOOST:
				b = new RainbowBubble(type);
				break;

			case AIR:
				b = new AirBubble(type);
				break;
			case MOLD:
				b = new MoldBubble(type);
				break;
			case MINE:
				b = new MineBubble(type);
				break;
			case VENT:
				b = new VentBubble(type);
				break;
			case MAGIC:
				b = new MagicBubble(type);
				break;
			case SOAP:
				b = new SoapBubble(type);
				break;
			// Reached by SPONGE, ROW_CLEARING, GRAVITY and RANDOM; a null type instead throws
			// NullPointerException at the switch.
			default:
				b = new Bubble(type);
				break;
		}
		return b;
	}
}
