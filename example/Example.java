/*
 * Runs a two stage pipeline that upper-cases three strings into a TestProcessor, then prints what
 * reached the end buffer and how many elements the first stage processed. It then writes a Circle
 * to a JDOM element, prints that element, and builds a new Circle from it through an XMLFactory
 * over Shape. Both pipeline stages are joined before the end buffer is read, so the printed list
 * is complete.
 */
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

import com.jalriren.threads.BufferProcessor;
import com.jalriren.threads.TestProcessor;
import com.jalriren.util.XMLFactory;
import com.jalriren.util.XMLable;

/**
 * Uses the library as a caller would: a two stage pipeline, and an XMLable
 * written to XML and read back through an XMLFactory.
 */
public class Example {

	public static class Upper extends BufferProcessor<String, String> {
		public Upper(BufferProcessor<String, ?> destination) {
			super(destination);
		}

		/**
		 * Returns 1 because each call consumes one input element. The returned numbers add up to
		 * getProcessedCount, which reads 3 here.
		 */
		protected int process(String element) {
			output(element.toUpperCase());
			return 1;
		}
	}

	public static abstract class Shape extends XMLable {
	}

	public static class Circle extends Shape {
		private int radius;
		private LinkedList<String> colours = new LinkedList<String>();

		public String getID() {
			return "circle";
		}

		/**
		 * The names "radius" and "colours" must match those read in applyParameters, or the value
		 * read back is lost.
		 */
		protected void setParameters(Map<String, Element> params) {
			setParameter("radius", radius, params);
			setStringListParameter("colours", colours, params);
		}

		protected void applyParameters(Map<String, Element> params) {
			radius = getIntParameter("radius", params);
			getStringListParameter("colours", colours, params);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		TestProcessor<String> end = new TestProcessor<String>();
		Upper upper = new Upper(end);
		upper.add(Arrays.asList("alpha", "beta", "gamma"));
		upper.chainStart();
		upper.join();
		end.join();
		System.out.println("pipeline output: " + end.getDefaultOut().getBuffer()
				+ ", processed " + upper.getProcessedCount());

		Circle circle = new Circle();
		circle.radius = 5;
		circle.colours.addAll(Arrays.asList("red", "blue"));
		Element xml = circle.toXml();
		System.out.println("written: " + new XMLOutputter().outputString(xml));
		// The factory picks the class by the element's ID and returns a Shape, hence the cast.
		Circle read = (Circle) new XMLFactory<Shape>(Shape.class, null).get(xml);
		System.out.println("read back: radius " + read.radius + ", colours "
				+ read.colours);
	}
}
