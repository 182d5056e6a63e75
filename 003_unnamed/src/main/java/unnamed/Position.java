/*
 * Plain value holder for a point given as x and y ratios plus a duration; all fields are public
 * and can be changed.
 */
package unnamed;

public final class Position
//=========================
{
	public	float	ratioX;
	public	float	ratioY;
	public double duration;
	public Position(float x, float y, double duration)
	//===============================================
	{	this.ratioX	= x;
		this.ratioY	= y;
		this.duration	= duration;
	}
}
