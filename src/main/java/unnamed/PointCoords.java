package unnamed;

/**
 * Mutable holder for one point's X and Y coordinates as floats.
 */
public class PointCoords {
    //posX o valor de X do ponto
    public float posX;
    //posY o valor de Y do ponto
    public float posY;

}
